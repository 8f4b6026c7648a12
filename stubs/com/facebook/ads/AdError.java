/* Stand-in for the Facebook Audience Network SDK: never fills. */
package com.facebook.ads;

public final class AdError {

    /** The only error the stand-ins report. */
    static final AdError NO_FILL = new AdError("No fill");

    private final String errorMessage;

    private AdError(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
