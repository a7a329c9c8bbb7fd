/*
 * Stand-in for Google Mobile Ads' common base of AdView and NativeExpressAdView (an ad service, not
 * rebuilt here): an empty view whose loads all fail, since there is no ad network here.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

class BaseAdView extends FrameLayout {
    private AdListener adListener;

    BaseAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    /**
     * The request is ignored here; the real view sends it to fetch an ad.
     */
    public void loadAd(AdRequest adRequest) {
        AdRequest.failLater(() -> adListener);
    }
}
