/*
 * HandlerThread for outgoing messages. Once its looper is ready, it gives SendQueue a Handler on
 * that looper and wakes any thread in SendQueue.send waiting for the handler.
 */
package com.selsavio.mobile.smart.api;

import android.os.Handler;
import android.os.HandlerThread;

public final class SendThread extends HandlerThread {
    public final SendQueue dispatcher;

    public SendThread(final SendQueue dispatcher) {
        super("SmartApi Send");
        this.dispatcher = dispatcher;
    }

    @Override
    public void onLooperPrepared() {
        this.dispatcher.handler = new Handler(this.getLooper());
        synchronized (this.dispatcher) {
            this.dispatcher.notifyAll();
        }
    }
}
