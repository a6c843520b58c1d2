// Stand-in for Google Mobile Ads (com.google.android.gms:play-services-ads), an ad service that no registry here serves.
// No ad network is reached: loadAd loads nothing, so onAdLoaded is never called and no ad shows.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void loadAd(AdRequest request) {
    }

    public void setAdListener(AdListener adListener) {
    }

    public void show() {
    }
}
