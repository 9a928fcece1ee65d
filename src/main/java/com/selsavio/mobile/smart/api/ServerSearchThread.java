package com.selsavio.mobile.smart.api;

import com.selsavio.mobile.smart.bean.ServerInfo;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;

/**
 * Lets phones find the server: broadcasts the ServerInfo JSON over UDP every few seconds, well
 * within the 10 s after which a searching client drops a server it no longer hears.
 */
public final class ServerSearchThread extends Thread {
    /**
     * Where the announcements go; a run or test may point it at this machine, also through the
     * system property smart.broadcastHost (the test runs set it to 127.0.0.1).
     */
    public static String broadcastHost = System.getProperty("smart.broadcastHost", "255.255.255.255");
    public static int broadcastPort = 45232;
    public static long intervalMillis = 3000L;

    public final ServerInfo serverInfo;
    private volatile boolean searching;

    public ServerSearchThread(ServerInfo serverInfo) {
        super("SmartApi Search");
        this.serverInfo = serverInfo;
    }

    public void startSearch() {
        searching = true;
        start();
    }

    public void stopSearch() {
        searching = false;
        interrupt();
    }

    @Override
    public void run() {
        byte[] data = serverInfo.toJsonString().getBytes(StandardCharsets.UTF_8);
        try (DatagramSocket socket = new DatagramSocket()) {
            socket.setBroadcast(true);
            InetAddress target = InetAddress.getByName(broadcastHost);
            while (searching) {
                try {
                    socket.send(new DatagramPacket(data, data.length, target, broadcastPort));
                } catch (Exception e) {
                    SmartApi.log("search send failed: " + e.getMessage());
                }
                Thread.sleep(intervalMillis);
            }
        } catch (InterruptedException ignored) {
        } catch (Exception e) {
            SmartApi.log("search stopped: " + e.getMessage());
        }
    }
}
