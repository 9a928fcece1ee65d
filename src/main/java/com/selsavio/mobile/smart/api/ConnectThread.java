/*
 * Thread whose run creates a new Connection and then, on the exception thrown, calls close on it
 * and posts that exception to the main handler in a MainThreadRunnable tagged 10.
 */
package com.selsavio.mobile.smart.api;

import unnamed.MainThreadRunnable;

public final class ConnectThread extends Thread {
    public Connection connection;

    @Override
    public void run() {
        try {
            this.connection = new Connection();
            throw null;
        } catch (Exception ex) {
            this.connection.close();
            SmartApiRegistry.mainHandler.post(new MainThreadRunnable(ex, (byte) 10));
        }
    }
}
