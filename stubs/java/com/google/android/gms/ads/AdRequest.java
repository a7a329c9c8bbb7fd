/*
 * Stand-in for Google Mobile Ads' AdRequest (an ad service, not rebuilt here): a request with
 * nothing in it, made by its Builder.
 */
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

import java.util.function.Supplier;

public final class AdRequest {
    /** What every load answers: there is no ad network here. */
    public static final int ERROR_CODE_NO_FILL = 3;

    private AdRequest() {
    }

    /** Tells the listener, later on the main thread as the service would, that no ad came. */
    static void failLater(final Supplier<AdListener> listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener.get() != null) {
                listener.get().onAdFailedToLoad(ERROR_CODE_NO_FILL);
            }
        });
    }

    /**
     * Has only build(); the real Builder also adds keywords and test devices.
     */
    public static final class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
