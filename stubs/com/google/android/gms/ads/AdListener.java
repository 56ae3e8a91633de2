// Stand-in for the ad service's AdListener: with no ad server here it is never called.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdLoaded() {
    }
}
