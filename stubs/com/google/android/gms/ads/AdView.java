// Stand-in for the ad service's banner view: no ad service can be reached here, so it serves
// no ad and never reports one as loaded.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {
    private AdListener adListener;

    /**
     * Only the layout constructor exists; the real AdView also has AdView(Context).
     */
    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    /** Serves no ad, so the listener is never told that one has loaded. */
    public void loadAd(AdRequest request) {
    }
}
