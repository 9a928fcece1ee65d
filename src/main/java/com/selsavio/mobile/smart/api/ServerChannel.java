/*
 * A SendQueue that also tracks accepted connections in a synchronized set. addConnection adds only
 * live connections. quit stops the send thread, then empties the set and closes every connection
 * it held.
 */
package com.selsavio.mobile.smart.api;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public final class ServerChannel extends SendQueue {
    public final Set<Connection> connections = Collections.synchronizedSet(new HashSet<>());

    public ServerChannel() {
    }

    @Override
    public void quit() {
        super.quit();
        Set<Connection> set = connections;
        // The set is copied and cleared before closing, so it is already empty when the close
        // callbacks are posted.
        Set<Connection> conns = new HashSet<>(set);
        set.clear();
        String disconnectStr;
        for (Connection connection : conns) {
            try {
                connection.close();
                disconnectStr = "disConnect " + (String) null + "," + connection.host + ":" + connection.port;
                System.out.println("ServerChannel:" + disconnectStr);
            } catch (Exception ex) {
            }
        }
    }

    public void addConnection(Connection connection) {
        if (connection.isConnected()) {
            connections.add(connection);
            String str = "addConnect null," + connection.host + ":" + connection.port;
            System.out.println("ServerChannel:" + str);
        }
    }
}
