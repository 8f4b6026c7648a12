/* Stand-in for the Facebook Audience Network SDK: never fills. */
package com.facebook.ads;

import android.os.Handler;
import android.os.Looper;

public final class AdError {

    /** The only error the stand-ins report. */
    static final AdError NO_FILL = new AdError("No fill");

    private final String errorMessage;

    private AdError(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    /** Answers "no fill" to the listener through onError on the main thread. */
    static void postNoFill(final Ad ad, final AdListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onError(ad, NO_FILL);
                }
            }
        });
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
