/*
 * Runs on the send thread. It encodes the message with PacketEncoder.toLengthPrefixed, then writes
 * and flushes the result on the connection's output stream. Any exception closes the connection,
 * and a null encoding writes nothing.
 */
package com.selsavio.mobile.smart.api;

import java.io.OutputStream;

public final class SendTask implements Runnable {
    public final String message;
    public final Connection connection;

    public SendTask(String msg, Connection conn) {
        this.message = msg;
        this.connection = conn;
    }

    @Override
    public void run() {
        Connection conn = this.connection;
        try {
            byte[] data = PacketEncoder.toLengthPrefixed(this.message);
            if (data != null) {
                OutputStream outputStream = conn.output;
                outputStream.write(data);
                outputStream.flush();
            }
        } catch (Exception ex) {
            conn.close();
        }
    }
}
