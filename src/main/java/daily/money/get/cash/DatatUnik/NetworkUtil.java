/*
 * Reports whether the device has a connected network by asking the ConnectivityManager system
 * service for the active network's info.
 */
package daily.money.get.cash.DatatUnik;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Network state check.
 */
public class NetworkUtil {

    /**
     * True when a network is connected.
     */
    public static boolean getConnectivityStatus(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        // With no active network the info is null, which counts as not connected.
        return activeNetwork != null && activeNetwork.isConnected();
    }
}
