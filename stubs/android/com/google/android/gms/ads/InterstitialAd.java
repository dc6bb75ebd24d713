// Stand-in for Google Mobile Ads (not served here, and an ad service is not rebuilt): every load
// gives a blank ad, reported loaded on the main thread; showing it reports it opened and, there
// being nothing to look at, closed. Each step goes to the log.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class InterstitialAd {

    private AdListener listener = new AdListener() {
    };

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener adListener) {
        listener = adListener;
    }

    public AdListener getAdListener() {
        return listener;
    }

    public void loadAd(AdRequest request) {
        Log.i("Ads", "interstitial loaded");
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onAdLoaded();
            }
        });
    }

    public void show() {
        Log.i("Ads", "interstitial shown");
        listener.onAdOpened();
        listener.onAdClosed();
    }
}
