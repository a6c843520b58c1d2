// Stand-in for the StartApp SDK (com.startapp.android.publish), an ad service that no registry here serves.
// No ad network is reached: every load fails, showAd(listener) reports the ad as not displayed,
// and the splash and the slider show nothing.
package com.startapp.android.publish;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.startapp.android.publish.splash.SplashConfig;
import com.startapp.android.publish.video.VideoListener;

public class StartAppAd {

    public enum AdMode {
        REWARDED_VIDEO
    }

    public StartAppAd(Context context) {
    }

    public static void showSplash(Activity activity, Bundle savedInstanceState, SplashConfig config) {
    }

    public static void showSlider(Activity activity) {
    }

    public void loadAd(AdMode mode, AdEventListener listener) {
        listener.onFailedToReceiveAd(new Ad());
    }

    public void showAd() {
    }

    public void showAd(AdDisplayListener listener) {
        listener.adNotDisplayed(new Ad());
    }

    public void setVideoListener(VideoListener listener) {
    }

    public void onResume() {
    }

    public void onPause() {
    }
}
