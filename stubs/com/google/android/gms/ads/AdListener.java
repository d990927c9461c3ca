// Stand-in for the ad service's listener: the banner of this stand-in never calls it.
package com.google.android.gms.ads;

/**
 * Only onAdLoaded exists here; the real AdListener also has failure callbacks.
 */
public abstract class AdListener {
    public void onAdLoaded() {
    }
}
