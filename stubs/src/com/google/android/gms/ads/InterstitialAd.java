// Stand-in for AdMob's interstitial (an ad service): it never fills, so it never shows.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {
    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void loadAd() {
    }

    public boolean isLoaded() {
        return false;
    }

    public void show() {
    }
}
