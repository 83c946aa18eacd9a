// A stand-in for the banner library's view, written from the app's layouts (nothing calls its members): a plain FrameLayout.
package com.zhouwei.mzbanner;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class MZBannerView extends FrameLayout {
    public MZBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
