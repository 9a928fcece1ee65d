/*
 * A thread that, when run, wakes every thread waiting on its own monitor and ends.
 */
package com.selsavio.mobile.smart.api;

public final class NotifyThread extends Thread {

    @Override
    public void run() {
        synchronized (this) {
            this.notifyAll();
        }
    }
}
