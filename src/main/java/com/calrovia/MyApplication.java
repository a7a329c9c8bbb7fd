/*
 * Starts OneSignal push initialization once, when the app process is created, and writes the DEBUG
 * log-level enum value to the debug log.
 */
package com.calrovia;

import android.app.Application;
import android.util.Log;

import com.onesignal.OneSignal;

public class MyApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();

        // OneSignal Initialization
        OneSignal.startInit(this).init();
        // The level value is only logged here; it is not passed to OneSignal.
        OneSignal.LOG_LEVEL level=OneSignal.LOG_LEVEL.DEBUG ;
        Log.d("onesignalerror",""+level);
    }
}
