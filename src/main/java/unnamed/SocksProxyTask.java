/*
 * Runnable with three roles over one shared ProxyServer session, chosen by kind. Kind 0 ends the
 * session by recording a SocketTimeoutException and closing it. Kind 1 accepts a single local
 * connection, checks that its HTTP request aims at the session's targetUrl, opens the upstream
 * connection through SocksConnector, and relays data back to the client; for HTTPS it also starts
 * a kind-2 thread. Kind 2 may only run after kind 1 has set acceptedSocket and upstreamSocket.
 */
package unnamed;

import com.melmerel.sdk.network.SocksConnector;

import java.io.IOException;
import java.net.Proxy;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import proxy.ProxyServer;

public final class SocksProxyTask implements Runnable {
    public final ProxyServer session;
    public final byte kind;

    public SocksProxyTask(ProxyServer proxyServer, byte b2) {
        this.kind = b2;
        this.session = proxyServer;
    }

    @Override // java.lang.Runnable
    public final void run() {
        ProxyServer session = this.session;
        switch (this.kind) {
            case 0:
                session.recordFailure(new SocketTimeoutException("SOCKS5 \u63e1\u624b\u8d85\u65f6"));
                session.close();
                return;
            case 1:
                // Accepts one local HTTP request and relays it to the target through the SOCKS5 upstream.
                try {
                    Socket socket = session.serverSocket.accept();
                    synchronized (session) {
                        // Checking closed and setting both sockets under the session's monitor
                        // means a session already marked closed drops the new connection instead
                        // of using it.
                        if (session.closed) {
                            socket.close();
                            return;
                        }
                        session.acceptedSocket = socket;
                        session.upstreamSocket = new Socket(Proxy.NO_PROXY);
                    }
                    // Closing the listener right after the first accept limits each session to one
                    // client.
                    session.serverSocket.close();
                    // The connect timeout applies while the request header is read; it is replaced
                    // once upstream is connected.
                    session.acceptedSocket.setSoTimeout(session.timeout);
                    String[] lines = ProxyServer.readRequestHeader(session.acceptedSocket.getInputStream()).split("\r\n");
                    // The request line must split on single spaces into exactly three parts, e.g.
                    // "CONNECT host:443 HTTP/1.1"; an empty header yields one part and is rejected
                    // below.
                    String[] requestLine = lines[0].split(" ");
                    boolean isHttps = "https".equalsIgnoreCase(session.targetUrl.getProtocol());
                    int port = session.targetUrl.getPort();
                    URL url = session.targetUrl;
                    int targetPort;
                    if (port < 0) {
                        targetPort = url.getDefaultPort();
                    } else {
                        targetPort = url.getPort();
                    }
                    String hostPort = session.targetUrl.getHost() + ":" + targetPort;
                    if (requestLine.length != 3
                            || !requestLine[2].equals("HTTP/1.1") && !requestLine[2].equals("HTTP/1.0")) {
                        throw new IOException("\u4ee3\u7406\u8bf7\u6c42\u65e0\u6548");
                    }
                    if (isHttps) {
                        // HTTPS must arrive as CONNECT to exactly hostPort, ignoring case; plain
                        // HTTP must be a GET that matchesTarget accepts.
                        if (!requestLine[0].equals("CONNECT") || !requestLine[1].equalsIgnoreCase(hostPort)) {
                            throw new IOException("\u4ee3\u7406\u76ee\u6807\u4e0d\u5339\u914d");
                        }
                    } else if (!requestLine[0].equals("GET") || !session.matchesTarget(requestLine[1])) {
                        throw new IOException("\u4ee3\u7406\u76ee\u6807\u4e0d\u5339\u914d");
                    }
                    SocksConnector.connect(session.upstreamSocket, session.socksConfig, session.targetUrl.getHost(),
                            targetPort, session.timeout);
                    // Cancelled only after the SOCKS connection succeeds; false means a task
                    // already running is not interrupted.
                    session.timeoutFuture.cancel(false);
                    session.upstreamSocket.setSoTimeout(session.readTimeout);
                    // A timeout of 0 means reads wait forever, so in a tunnel the client side may
                    // stay idle; for GET both sides use readTimeout.
                    session.acceptedSocket.setSoTimeout(isHttps ? 0 : session.readTimeout);
                    if (isHttps) {
                        session.acceptedSocket.getOutputStream()
                                .write("HTTP/1.1 200 Connection Established\r\n\r\n"
                                        .getBytes(StandardCharsets.ISO_8859_1));
                        session.acceptedSocket.getOutputStream().flush();
                    } else {
                        // Rebuilds the GET request, dropping hop-by-hop headers and refusing request bodies.
                        String path = session.targetUrl.getFile().isEmpty() ? "/" : session.targetUrl.getFile();
                        StringBuilder builder = new StringBuilder("GET ");
                        builder.append(path);
                        builder.append(" HTTP/1.1\r\nHost: ");
                        builder.append(hostPort);
                        builder.append("\r\n");
                        // Starts at 1 to skip the request line. String.split drops trailing empty
                        // strings, but an empty line in the middle has no colon and is rejected,
                        // as is a line starting with ':'.
                        for (int i = 1; i < lines.length; i++) {
                            int colon = lines[i].indexOf(':');
                            if (colon <= 0) {
                                throw new IOException("\u4ee3\u7406\u8bf7\u6c42\u5934\u65e0\u6548");
                            }
                            String name = lines[i].substring(0, colon);
                            // Host was already written above and Connection is set below, so these
                            // four are dropped; body-related headers abort the request.
                            if (!name.equalsIgnoreCase("Host")
                                    && !name.equalsIgnoreCase("Connection")
                                    && !name.equalsIgnoreCase("Proxy-Connection")
                                    && !name.equalsIgnoreCase("Proxy-Authorization")) {
                                if (name.equalsIgnoreCase("Transfer-Encoding")
                                        || name.equalsIgnoreCase("Content-Length")
                                        || name.equalsIgnoreCase("Upgrade")) {
                                    throw new IOException("\u4e0d\u652f\u6301\u8bf7\u6c42\u6b63\u6587");
                                }
                                builder.append(lines[i]);
                                builder.append("\r\n");
                            }
                        }
                        // Always written last, followed by the blank line that ends the header
                        // block.
                        builder.append("Connection: close\r\n\r\n");
                        session.upstreamSocket.getOutputStream()
                                .write(builder.toString().getBytes(StandardCharsets.ISO_8859_1));
                        session.upstreamSocket.getOutputStream().flush();
                    }
                    if (isHttps) {
                        // Client-to-upstream direction runs on its own thread for tunnels.
                        Thread thread = new Thread(new SocksProxyTask(session, (byte) 2), "melmerel-proxy-upload");
                        // Daemon, so this relay thread does not keep the JVM alive.
                        thread.setDaemon(true);
                        thread.start();
                    }
                    // Runs on this thread until the relay returns; the finally block then closes
                    // the session on every path, including the early return when closed.
                    session.pipe(session.upstreamSocket, session.acceptedSocket);
                } catch (IOException e) {
                    session.recordFailure(e);
                } catch (RuntimeException e) {
                    // Runtime errors from parsing, such as a bad index, are recorded as an
                    // IOException with a fixed message.
                    session.recordFailure(new IOException("SOCKS5 \u4ee3\u7406\u8bf7\u6c42\u65e0\u6548"));
                } finally {
                    session.close();
                }
                return;
            default:
                // Same pipe as kind 1, with the two sockets swapped.
                session.pipe(session.acceptedSocket, session.upstreamSocket);
                return;
        }
    }
}
