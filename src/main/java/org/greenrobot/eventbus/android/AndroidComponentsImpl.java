package org.greenrobot.eventbus.android;

import android.os.AsyncTask;

import androidcomponents.AndroidMainThreadSupport;

/**
 * The class EventBus and androidcomponents.AndroidComponentsLoader look up by name: the Android
 * components with main-thread delivery on the main looper.
 */
public class AndroidComponentsImpl extends androidcomponents.AndroidComponents {
    /**
     * Touched by AndroidComponentsLoader to load this class.
     */
    public static int loadMarker = 0;

    public AndroidComponentsImpl() {
        super(AsyncTask.THREAD_POOL_EXECUTOR, new AndroidMainThreadSupport());
    }
}
