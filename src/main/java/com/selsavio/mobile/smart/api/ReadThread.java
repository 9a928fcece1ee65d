/*
 * Reads framed messages from one Connection on its own thread until the connection is no longer
 * connected. Text equal to disconnect is posted to the main handler as a ConnectCallbackTask
 * tagged 2, and any other text as a MainThreadRunnable tagged 9. Every read error or early end of
 * stream closes the connection, which ends the loop at its next check.
 */
package com.selsavio.mobile.smart.api;

import android.os.Handler;

import java.io.IOException;
import java.io.InputStream;

import unnamed.ConnectCallbackTask;
import unnamed.MainThreadRunnable;

public final class ReadThread extends Thread {
    public final SendQueue dispatcher;
    public final Connection connection;

    public ReadThread(SendQueue dispatcher, Connection connection) {
        // A null dispatcher throws NullPointerException before any field is set.
        if (dispatcher == null) {
            throw null;
        } else {
            this.dispatcher = dispatcher;
            this.connection = connection;
            this.setName("SmartApi Read");
        }
    }

    /**
     * Reads exactly len bytes, however the stream splits them; false at the end of the stream.
     */
    private static boolean readFully(InputStream inputStream, byte[] buf, int len) throws IOException {
        int off = 0;
        while (off < len) {
            int n = inputStream.read(buf, off, len - off);
            if (n < 0) {
                return false;
            }
            off += n;
        }
        return true;
    }

    @Override
    public void run() {
        byte[] lenBuf = new byte[4];
        byte[] msgBuf = new byte[2000];

        while (true) {
            Connection connection = this.connection;
            if (!connection.isConnected()) {
                return;
            }
            try {
                // each message is a 4-byte big-endian length followed by UTF-8 text
                InputStream inputStream = connection.input;
                if (inputStream != null && readFully(inputStream, lenBuf, 4)) {
                    int msgLen = 0;
                    for (int i = 0; i < 4; ++i) {
                        // Example: bytes 00 00 01 2C give (1 << 8) + 44 = 300. A first byte of
                        // 0x80 or more makes the length negative; like zero, that reads no body
                        // and the loop goes on to the next length.
                        msgLen += (lenBuf[i] & 255) << (3 - i) * 8;
                    }
                    if (msgLen > msgBuf.length) {
                        // a message longer than the buffer is read through and dropped, so the
                        // next length is read in step
                        for (int left = msgLen; left > 0; left -= msgBuf.length) {
                            if (!readFully(inputStream, msgBuf, Math.min(left, msgBuf.length))) {
                                connection.close();
                                // break leaves only this skip loop; the outer loop then finds the
                                // connection closed and returns.
                                break;
                            }
                        }
                    } else if (msgLen > 0 && readFully(inputStream, msgBuf, msgLen)) {
                        String msg = new String(msgBuf, 0, msgLen, "UTF-8");

                        Handler handler = SmartApiRegistry.mainHandler;
                        // The match is exact and case-sensitive, so any other spelling is
                        // delivered as an ordinary message.
                        if ("disconnect".equals(msg)) {
                            handler.post(new ConnectCallbackTask((byte) 2));
                        } else {
                            handler.post(new MainThreadRunnable(msg, (byte) 9));
                        }
                    } else if (msgLen > 0) {
                        // The body ended before msgLen bytes arrived.
                        connection.close();
                    }
                } else {
                    // the peer closed the stream
                    connection.close();
                }
            } catch (Exception ex) {
                ex.printStackTrace();
                connection.close();
            }
        }
    }
}
