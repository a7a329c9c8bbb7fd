/*
 * Stand-in for Google Mobile Ads' NativeExpressAdView (an ad service, not rebuilt here): it keeps
 * its size, and every ad request it gets fails.
 */
package com.google.android.gms.ads;

import android.content.Context;

public class NativeExpressAdView extends BaseAdView {
    private AdSize adSize;

    public NativeExpressAdView(Context context) {
        super(context, null);
    }

    /**
     * The size is kept but never read, and there is no getAdSize, unlike in the real view.
     */
    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }
}
