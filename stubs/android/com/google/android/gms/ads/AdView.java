// Stand-in for Google Mobile Ads (not served here, and an ad service is not rebuilt): the banner is
// a plain view that the layout sizes and colours as a placeholder; a request only goes to the log.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

public class AdView extends View {

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadAd(AdRequest request) {
        Log.i("Ads", "banner requested");
    }
}
