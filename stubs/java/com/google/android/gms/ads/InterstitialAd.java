// Plain stand-in for com.google.android.gms.ads.InterstitialAd of the ad service; not the real
// library. No ad is ever served, so it is never loaded and show does nothing.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void loadAd(AdRequest request) {
    }

    public boolean isLoaded() {
        return false;
    }

    public void show() {
    }
}
