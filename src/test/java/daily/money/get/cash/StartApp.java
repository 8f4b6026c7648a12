/*
 * Runs as a test to start the app: it starts VideoApiServer and takes MainActivity through setup
 * and visible. It then prints the app name and walks the window's views depth first, printing each
 * shown TextView that has text.
 */
package daily.money.get.cash;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import daily.money.get.cash.ActivityUIData.MainActivity;
import videoapi.VideoApiServer;

/**
 * The app's start (README): launches MainActivity in Robolectric, the app's host, with the
 * stand-in video API running, and prints what the first screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() {
        VideoApiServer.start();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        System.out.println("== " + activity.getString(R.string.app_name) + " ==");
        print(activity.getWindow().getDecorView());
    }

    private static void print(View view) {
        // Returning at a hidden view means nothing beneath it is printed. Text is printed before
        // children, so output follows the layout tree's order.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
