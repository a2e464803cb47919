// Plain stand-in for com.google.ads.mediation.admob.AdMobAdapter of the ad service; not the real
// library. The app only names this class when it attaches extras to an ad request.
package com.google.ads.mediation.admob;

public class AdMobAdapter {
}
