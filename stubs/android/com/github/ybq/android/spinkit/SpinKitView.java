// Stand-in for the SpinKit library's SpinKitView, which no registry reached here serves: a plain
// spinning, indeterminate progress view that layouts can hold.
package com.github.ybq.android.spinkit;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

public class SpinKitView extends ProgressBar {

    public SpinKitView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setIndeterminate(true);
    }
}
