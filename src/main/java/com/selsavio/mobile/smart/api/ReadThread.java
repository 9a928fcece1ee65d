package com.selsavio.mobile.smart.api;

import android.os.Handler;

import java.io.InputStream;

import unnamed.CallbackRunnable;
import unnamed.ConnectCallbackTask;

public final class ReadThread extends Thread {
    public final SendQueue dispatcher;
    public final Connection connection;

    public ReadThread(SendQueue dispatcher, Connection connection) {
        if (dispatcher == null) {
            throw null;
        } else {
            this.dispatcher = dispatcher;
            this.connection = connection;
            this.setName("SmartApi Read");
        }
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
                if (inputStream != null && inputStream.read(lenBuf, 0, 4) == 4) {
                    int msgLen = 0;
                    for (int i = 0; i < 4; ++i) {
                        msgLen += (lenBuf[i] & 255) << (3 - i) * 8;
                    }
                    if (msgLen > 0 && msgLen <= msgBuf.length && inputStream.read(msgBuf, 0, msgLen) == msgLen) {
                        String msg = new String(msgBuf, 0, msgLen, "UTF-8");

                        Handler handler = SmartApiRegistry.mainHandler;
                        if ("disconnect".equals(msg)) {
                            handler.post(new ConnectCallbackTask((byte) 2));
                        } else {
                            handler.post(new CallbackRunnable(msg, (byte) 9));
                        }
                    }
                } else {
                    Thread.sleep(500L);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
                connection.close();
            }
        }
    }
}
