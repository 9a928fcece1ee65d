/*
 * Static owner of a single server. start makes a ServerChannel, binds an AcceptThread to it,
 * stores the bound address in a ServerInfo and starts a ServerSearchThread with that info. If any
 * step throws, start prints it, quits, shuts down or stops whichever of the three parts exist, and
 * nulls their fields. stop does the same teardown and also clears serverInfo. restartServer runs
 * stop then start under lock with the old type and device name. sendMessage hands a message to the
 * channel once per held connection.
 */
package com.selsavio.mobile.smart.api;

import android.text.TextUtils;

import com.selsavio.mobile.smart.bean.ServerInfo;
import com.selsavio.mobile.smart.bean.ServerType;

import java.util.HashSet;
import java.util.Set;

public class SmartApi {
    /**
     * First port tried; bind moves it past busy ports, and later starts begin from the value that
     * bound.
     */
    public static int port = 45232;
    public static final Object lock = new Object();

    static {
        new HashSet<>();
    }

    public static final SmartApiRegistry placeholder = SmartApiRegistry.instance;
    public static ServerSearchThread sender = null;
    public static AcceptThread acceptThread = null;
    public static ServerChannel channelHub = null;
    public static ServerInfo serverInfo = null;
    public static volatile boolean restarting = false;

    public static void start(ServerType srvType, String deviceName) {
        try {
            channelHub = new ServerChannel();
            ServerChannel hub = channelHub;
            AcceptThread thread = new AcceptThread();
            // bind acts only when stopped is true, so the thread is put in that state before
            // binding.
            thread.stopped = true;
            thread.serverSocket = null;
            thread.localIp = null;
            thread.localPort = 0;
            thread.setName("SmartApi ConnectAcceptThread");
            thread.channel = hub;
            acceptThread = thread;
            thread.bind();
            // Read after bind, so the address and port are the ones actually bound.
            serverInfo = new ServerInfo(srvType,
                    acceptThread.localIp, acceptThread.localPort, deviceName);
            sender = new ServerSearchThread(serverInfo);
            sender.startSearch();
            log("SmartApi ServerStart OK");
        } catch (Throwable throwable) {
            throwable.printStackTrace();
            if (channelHub != null) {
                try { channelHub.quit(); } catch (Exception ignored) {}
                channelHub = null;
            }
            if (acceptThread != null) {
                try { acceptThread.shutdown(); } catch (Exception ignored) {}
                acceptThread = null;
            }
            if (sender != null){
                try { sender.stopSearch(); } catch (Exception ignored) {}
                sender = null;
            }
            log("SmartApi ServerStart Error");
        }
    }

    public static void restartServer() {
        synchronized (lock) {
            try {
                restarting = true;
                // Saved before stop, which clears serverInfo, because start needs its type and
                // device name.
                ServerInfo info = serverInfo;
                stop();
                start(info.getType(), info.getDeviceName());
                log("SmartApi.restartServer()");
            } catch (Exception exception) {
                exception.printStackTrace();
            }
        }
    }

    public static void sendMessage(String cmdData) {
        if (!TextUtils.isEmpty(cmdData)) {
            ServerChannel channelHub = SmartApi.channelHub;
            if (channelHub != null) {
                Set<Connection> connections = channelHub.connections;
                if (!connections.isEmpty()) {
                    for (Connection connection : connections) {
                        try {
                            // send may block until the send thread's handler exists; a failure for
                            // one connection does not stop the others.
                            channelHub.send(cmdData, connection);
                        } catch (Exception ignored) {
                        }
                    }
                }
            }
        }
    }

    public static void stop() {
        if (channelHub != null) {
            try { channelHub.quit(); } catch (Exception ignored) {}
            channelHub = null;
        }
        if (acceptThread != null) {
            try { acceptThread.shutdown(); } catch (Exception ignored) {}
            acceptThread = null;
        }
        if (sender != null) {
            try { sender.stopSearch(); } catch (Exception ignored) {}
            sender = null;
        }
        serverInfo = null;
        channelHub = null;
    }

    public static void log(String message) {
        System.out.println("SmartApi:".concat(message));
        if (LogHolder.instance == null) {
            LogHolder.instance = new LogHolder();
        }
    }
}
