/*
 * Application subclass that publishes itself through a static instance and runs startup in a fixed
 * order in onCreate. It sets the instance, initializes the SDK manager, starts a background thread
 * that initializes DownloadManager, and then loads the user model. It also keeps a static stack of
 * activities so that all but one can be finished.
 */
package com.evnovo.bilibili;

import android.app.Activity;

import com.evnovo.bilibili.bean.UserModel;

import sdk.SdkManager;

import java.util.Stack;

import download.DownloadManager;

import app.BaseApplication;

public class MyApplication extends BaseApplication {

    public static MyApplication instance;

    public static Stack<Activity> activityStack;

    public static MyApplication getInstance() {
        return instance;
    }

    public static MyApplication getApplication() {
        return instance;
    }


    public void pushActivity(Activity activity) {
        // The stack is created lazily on the first push.
        if (activityStack == null) {
            activityStack = new Stack<Activity>();
        }
        activityStack.add(activity);
    }

    public void keepOnly(Activity activity) {
        if (activityStack == null) {
            return;
        }
        // Every other tracked activity is finished, then the stack is rebuilt to hold only the
        // given one, even if it was not tracked before.
        for (int i = 0; i < activityStack.size(); i++) {
            if (activity != activityStack.get(i)) {
                activityStack.get(i).finish();
            }
        }
        activityStack.clear();
        activityStack.add(activity);
    }

    public final void setInstance() {
        instance = this;
    }

    public final void initUser() {
        UserModel.getIntance().init();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Must come before initInBackground, whose thread reads the instance through getInstance.
        setInstance();
        initSdk();
        initInBackground();
        // initUser reads stored values through DownloadManager right after the background thread
        // starts, so it can run before or alongside that thread's init; nothing here orders the
        // two.
        initUser();

    }

    public final void initInBackground() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                DownloadManager.getInstance().init(MyApplication.getInstance());
            }
        }).start();

    }

    public final void initSdk() {
        SdkManager.getInstance().init(this);
    }

}
