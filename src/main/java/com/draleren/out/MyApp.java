/*
 * Creates one PayAgent per process and forwards each application callback to it, always after the
 * framework's own handling. The agent sits in a static field, so activities and tests reach it as
 * MyApp.mPayAgent; it is null until attachBaseContext runs.
 */
package com.draleren.out;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;

import com.cloud.sdk.huaweisdk.PayAgent;

/**
 * The application: creates the channel's PayAgent and hands it the application's events.
 */
public class MyApp extends Application {
    public static PayAgent mPayAgent;

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // The agent is made here because attachBaseContext runs before onCreate, so it already
        // exists when onCreate hands it the application.
        mPayAgent = new PayAgent();
        mPayAgent.attachBaseContext(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mPayAgent.onApplicationCreate(this);
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        // The later callbacks pass getApplicationContext(), while attachBaseContext and onCreate
        // pass the Application itself.
        mPayAgent.onApplicationLowMemory(getApplicationContext());
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        mPayAgent.onApplicationTerminate(getApplicationContext());
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        mPayAgent.onApplicationConfigurationChanged(getApplicationContext(), newConfig);
    }
}
