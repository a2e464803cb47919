// Plain stand-in for com.google.android.gms.ads.AdRequest of the ad service; not the real library.
// No ad is ever requested, so a request carries nothing.
package com.google.android.gms.ads;

import android.os.Bundle;

public class AdRequest {

    private AdRequest() {
    }

    public static class Builder {
        public Builder addNetworkExtrasBundle(Class<?> adapterClass, Bundle extras) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
