// Plain stand-in for com.google.android.gms.ads.MobileAds of the ad service; not the real library.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {

    private MobileAds() {
    }

    // Nothing to set up: the stand-in never contacts an ad service.
    public static void initialize(Context context, String applicationId) {
    }
}
