/*
 * Initialises Hawk once per process in onCreate, so every later Hawk get or put finds the store
 * ready.
 */
package com.priderix.smartrecorder;

import android.app.Application;

import com.orhanobut.hawk.Hawk;

/**
 * Sets up Hawk, the settings store every screen reads, before anything else runs.
 */
public class RecorderApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        Hawk.init(this).build();
    }
}
