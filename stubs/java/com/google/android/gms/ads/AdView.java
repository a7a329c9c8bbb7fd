/*
 * Stand-in for Google Mobile Ads' banner AdView (an ad service, not rebuilt here): layouts hold it,
 * and every ad request it gets fails.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Only the inflation constructor; the real AdView also takes just a Context.
 */
public class AdView extends BaseAdView {
    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
