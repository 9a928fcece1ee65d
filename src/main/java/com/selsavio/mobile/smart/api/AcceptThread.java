/*
 * Accepts TCP peers on a server socket. For each one it wraps the socket in a Connection, starts a
 * ReadThread for it, adds it to the shared ServerChannel and posts a ConnectCallbackTask tagged 4
 * to the main handler. bind opens the socket and starts the thread. shutdown sets stopped, closes
 * the socket so accept throws, and waits until run's final block clears the fields and notifies
 * it. This object's monitor orders those two steps.
 */
package com.selsavio.mobile.smart.api;

import android.text.TextUtils;

import java.io.IOException;
import java.net.BindException;
import java.net.ServerSocket;
import java.net.Socket;

import unnamed.ConnectCallbackTask;

public final class AcceptThread extends Thread {
    public volatile ServerChannel channel;
    public ServerSocket serverSocket;
    public String localIp;
    public int localPort;
    /**
     * True while no accept loop runs: bind acts only when it is true, shutdown only when it is
     * false.
     */
    public volatile boolean stopped;

    public void bind() {
        if (this.stopped) {
            synchronized (this) {
                try {
                    try {
                        this.serverSocket = new ServerSocket(SmartApi.port);
                        this.localIp = NetUtil.getLocalIp();
                        if (TextUtils.isEmpty(this.localIp)) {
                            throw new RuntimeException("get Local IP Error");
                        } else {
                            this.localPort = this.serverSocket.getLocalPort();
                            // cleared before the thread starts, or its loop could see it set and end at once
                            this.stopped = false;
                            this.start();
                        }
                    } catch (BindException e) {
                        // port taken: try the next one
                        if (SmartApi.port < 65534) {
                            // Example: with 45232 busy this binds 45233, and SmartApi.port keeps
                            // that value for later binds. The last port tried is 65534, after
                            // which the BindException is rethrown.
                            ++SmartApi.port;
                            this.bind();
                        } else {
                            throw new RuntimeException(e);
                        }
                    }
                } catch (Exception e) {
                    // Any failure, including an empty local IP, closes the socket if one was
                    // opened, resets the fields, leaves stopped true and rethrows wrapped.
                    try {
                        if (this.serverSocket != null) {
                            this.serverSocket.close();
                        }
                    } catch (IOException e1) {
                        e1.printStackTrace();
                    }
                    this.serverSocket = null;
                    this.channel = null;
                    this.localIp = null;
                    this.localPort = 0;
                    this.stopped = true;
                    throw new RuntimeException(e);
                }
            }
        }
    }

    public void shutdown() {
        if (!this.stopped) {
            synchronized (this) {
                this.stopped = true;
                try {
                    if (this.serverSocket != null) {
                        this.serverSocket.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
                try {
                    if (this.serverSocket != null) {
                        // wait releases this monitor so run's final synchronized block can close
                        // the socket, clear the fields and call notifyAll. The fields are cleared
                        // again below.
                        this.wait();
                    }
                } catch (InterruptedException e) {
                }
                this.serverSocket = null;
                this.channel = null;
                this.localIp = null;
                this.localPort = 0;
            }

        }
    }

    @Override
    public void run() {
        while (!this.stopped) {
            try {
                // Blocks until a peer connects. Closing the socket from shutdown makes this throw,
                // and the catch below ends the loop.
                Socket socket = this.serverSocket.accept();
                Connection connection = new Connection();
                connection.host = socket.getInetAddress().getHostAddress();
                connection.port = socket.getPort();
                try {
                    connection.socket = socket;
                    connection.output = socket.getOutputStream();
                    connection.input = socket.getInputStream();
                } catch (IOException e) {
                    // Closing here also closes the socket already stored, so isConnected is false
                    // below and the peer is dropped.
                    connection.close();
                }

                if (connection.isConnected()) {
                    (new ReadThread(this.channel, connection)).start();
                    this.channel.addConnection(connection);
                    SmartApiRegistry.mainHandler.post(new ConnectCallbackTask((byte) 4));
                }
            } catch (Exception e) {
                if (LogHolder.instance == null) {
                    LogHolder.instance = new LogHolder();
                }
                e.getMessage();
                e.printStackTrace();
                if (!this.stopped) {
                    this.stopped = true;
                }
            }
        }
        // notifyAll runs before the fields are nulled, but shutdown's wait cannot return until
        // this block releases the monitor.
        synchronized (this) {
            try {
                if (this.serverSocket != null) {
                    this.serverSocket.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            this.notifyAll();
            this.serverSocket = null;
            this.channel = null;
            this.localIp = null;
            this.localPort = 0;
        }
    }
}
