/*
 * Wraps an IBinder so it can be passed as an IInterface; asBinder returns the wrapped binder
 * unchanged.
 */
package com.google.android.a;

import android.os.IBinder;
import android.os.IInterface;

public class a_2 implements IInterface {
    public final IBinder s;

    public a_2(IBinder binder) {
        this.s = binder;
    }

    @Override
    public final IBinder asBinder() {
        return this.s;
    }
}
