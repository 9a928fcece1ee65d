package com.selsavio.mobile.smart.api;

import android.os.Handler;
import android.text.TextUtils;

public class SendQueue {
    public SendThread sendThread = null;
    public Handler handler = null;

    public void quit() {
        if (this.handler != null) {
            SendThread thread = this.sendThread;
            thread.quit();
            this.sendThread = null;
            this.handler = null;
        }
    }

    public final void send(String msg, Connection conn) {
        if (!TextUtils.isEmpty(msg) && conn != null && conn.isConnected()) {
            if (this.sendThread == null) {
                this.sendThread = new SendThread(this);
                this.sendThread.start();
            }
            // wait until the send thread has created its handler; checked under the lock that
            // SendThread notifies with, so the wake-up can't be missed
            synchronized (this) {
                while (this.handler == null) {
                    try {
                        this.wait();
                    } catch (InterruptedException e) {
                        return;
                    }
                }
            }

            this.handler.post(new SendTask(msg, conn));
        }
    }
}
