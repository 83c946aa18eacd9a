// A stand-in for the SDK's pressed-state text view, written from the app's layouts: a TextView that dims while pressed.
package com.gtdev5.geetolsdk.mylibrary.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class PressedTextView extends TextView {
    public PressedTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setPressed(boolean pressed) {
        super.setPressed(pressed);
        setAlpha(pressed ? 0.6f : 1f);
    }
}
