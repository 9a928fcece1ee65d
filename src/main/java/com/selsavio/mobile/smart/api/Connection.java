/*
 * Holds one peer's host, port, socket and two streams. close is synchronized and closes output,
 * input and socket in turn, ignoring any error from each, then posts a ConnectCallbackTask tagged
 * 3 to the main handler. isConnected holds only while all three are set.
 */
package com.selsavio.mobile.smart.api;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;

import unnamed.ConnectCallbackTask;

public final class Connection {
    public String host = null;
    public int port = -1;
    public Socket socket = null;
    public OutputStream output = null;
    public InputStream input = null;

    public synchronized void close() {
        // Once the socket is null nothing is closed or posted, so repeated close calls post the
        // callback at most once.
        if (this.socket == null) {
            return;
        }
        if (this.output != null) {
            try {
                this.output.close();
            } catch (Exception ignored) {
            }
        }
        this.output = null;
        if (this.input != null) {
            try {
                this.input.close();
            } catch (Exception ignored) {
            }
        }
        this.input = null;
        if (this.socket != null) {
            try {
                this.socket.close();
            } catch (Exception ignored) {
            }
        }
        this.socket = null;
        SmartApiRegistry.mainHandler.post(new ConnectCallbackTask((byte) 3));
    }

    public boolean isConnected() {
        return this.input != null && this.output != null && this.socket != null;
    }

    @Override
    public String toString() {
        return this.host + " : " + this.port;
    }
}
