// Stand-in for the ads SDK's InterstitialAd (no registry here serves Google's ads SDK): it
// loads no ad, so isLoaded() answers false and show() has nothing to show.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void loadAd(AdRequest request) {
    }

    public void setAdListener(AdListener listener) {
    }

    /**
     * Always false, unlike a loaded ad.
     */
    public boolean isLoaded() {
        return false;
    }

    public void show() {
    }
}
