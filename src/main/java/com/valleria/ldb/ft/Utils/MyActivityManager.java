/*
 * Keeps one activity behind a weak reference so that holding it does not keep a finished activity
 * alive; getCurrentActivity() gives null before any set or once the activity is collected.
 */
package com.valleria.ldb.ft.Utils;

import android.app.Activity;

import java.lang.ref.WeakReference;

/** The most recently resumed activity, held weakly. */
public class MyActivityManager {
    private static final MyActivityManager INSTANCE = new MyActivityManager();
    private WeakReference<Activity> current;

    public static MyActivityManager getInstance() {
        return INSTANCE;
    }

    public Activity getCurrentActivity() {
        return current == null ? null : current.get();
    }

    public void setCurrentActivity(Activity activity) {
        current = new WeakReference<>(activity);
    }
}
