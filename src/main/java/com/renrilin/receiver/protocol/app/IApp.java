package com.renrilin.receiver.protocol.app;

import android.content.ContentResolver;
import android.content.Context;

import com.renrilin.receiver.protocol.core.VeldeRexAppConfig;

/**
 * Gives protocol code the content resolver, the shared VeldeRexAppConfig and a Context.
 */
public interface IApp {
    ContentResolver getContentResolver();

    VeldeRexAppConfig getConfig();

    Context getContext();
}
