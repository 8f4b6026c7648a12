package daily.money.get.cash.ActivityUIData;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import daily.money.get.cash.StatiscCommon.Utility;

/**
 * Opens the store page of this app and closes.
 */
public class RateUs extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Utility.rateAppStatusDownloader(this, getPackageName());
        finish();
    }
}
