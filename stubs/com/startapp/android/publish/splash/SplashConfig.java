// Stand-in for the StartApp SDK (com.startapp.android.publish), an ad service that no registry here serves.
// The splash shows nothing here, so the config keeps nothing.
package com.startapp.android.publish.splash;

public class SplashConfig {

    public enum Theme {
        GLOOMY
    }

    public SplashConfig setTheme(Theme theme) {
        return this;
    }

    public SplashConfig setLogo(int logo) {
        return this;
    }

    public SplashConfig setAppName(String appName) {
        return this;
    }
}
