// Plain stand-in for com.google.android.gms.ads.AdView of the ad service; not the real library.
// A text view that shows "Ad" once an ad is requested; it never shows a real ad and uses no network.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class AdView extends TextView {

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadAd(AdRequest request) {
        setText("Ad");
    }
}
