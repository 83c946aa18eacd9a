// A stand-in for the swipe-menu library's item, written from the app's callers: a title with its size, colour, width and background.
package com.baoyz.swipemenulistview;

import android.content.Context;

public class SwipeMenuItem {
    String title;
    int width, titleSize, titleColor, background;

    public SwipeMenuItem(Context context) {
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setTitleSize(int titleSize) {
        this.titleSize = titleSize;
    }

    public void setTitleColor(int titleColor) {
        this.titleColor = titleColor;
    }

    public void setBackground(int resId) {
        background = resId;
    }
}
