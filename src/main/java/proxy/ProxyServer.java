/*
 * Runs a local HTTP proxy endpoint on a loopback port for one target URL and holds a Socks5Config
 * for it. The constructor binds the port and schedules a SocksProxyTask on the shared scheduler
 * after timeout milliseconds. It also starts a daemon thread with a second SocksProxyTask, and
 * getProxy gives callers a Proxy aimed at that port. pipe copies bytes between two sockets and
 * shuts the whole instance down when its copy ends. recordFailure keeps the first upstream
 * IOException seen before close. The socket fields, closed and failure are volatile because these
 * threads share them.
 */
package proxy;

import com.melmerel.sdk.network.Socks5Config;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.MalformedURLException;
import java.net.Proxy;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URL;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import unnamed.ErrorThrower;
import unnamed.NamedThreadFactory2;
import unnamed.SocksProxyTask;

public final class ProxyServer implements Closeable {

    public static final ScheduledExecutorService SCHEDULER = Executors.newSingleThreadScheduledExecutor(new NamedThreadFactory2((byte) 6));
    public final URL targetUrl;
    public final Socks5Config socksConfig;
    public final int timeout;
    public final int readTimeout;
    public final ServerSocket serverSocket;
    public final ScheduledFuture timeoutFuture;
    public volatile Socket acceptedSocket;
    public volatile Socket upstreamSocket;
    public volatile boolean closed;
    public volatile IOException failure;

    public ProxyServer(URL url, Socks5Config config, int timeout, int readTimeout) throws IOException {
        this.targetUrl = url;
        this.socksConfig = config;
        this.timeout = timeout;
        this.readTimeout = readTimeout;

        this.serverSocket = new ServerSocket();
        // Port 0 lets the system pick a free port, which getProxy reads back later. The backlog
        // asks for only one pending connection.
        this.serverSocket.bind(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 1);
        // accept on this socket gives up with a SocketTimeoutException after timeout milliseconds.
        this.serverSocket.setSoTimeout(timeout);

        // The future is kept so close can cancel it. cancel(false) does not interrupt the task if
        // it has already started.
        this.timeoutFuture = SCHEDULER.schedule(new SocksProxyTask(this, (byte) 0), timeout, TimeUnit.MILLISECONDS);

        Thread thread = new Thread(new SocksProxyTask(this, (byte) 1), "sample-proxy");
        thread.setDaemon(true);
        thread.start();
    }

    /**
     * Reads one byte at a time up to and including the first CR LF CR LF, so no byte past the
     * header is consumed. On end of stream, or once 32768 bytes are buffered without a terminator,
     * it calls ErrorThrower.throwIoMessage and returns null.
     */
    public static String readRequestHeader(InputStream inputStream) throws IOException {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        byte[] terminator = {13, 10, 13, 10};
        int matched = 0;
        while (byteArrayOutputStream.size() < 32768) {
            int read = inputStream.read();
            if (read < 0) {
                ErrorThrower.throwIoMessage("代理请求头被截断");
                return null;
            }
            byteArrayOutputStream.write(read);
            // matched counts terminator bytes seen in a row, and a CR that breaks a run restarts
            // it at 1. Example: CR LF CR CR LF CR LF steps 1,2,3,1,2,3,4.
            matched = read == terminator[matched] ? matched + 1 : read == 13 ? 1 : 0;
            // ISO-8859-1 maps each byte to exactly one char, so the header text keeps every byte
            // as is.
            if (matched == 4) return byteArrayOutputStream.toString("ISO-8859-1");
        }
        ErrorThrower.throwIoMessage("代理请求头超限");
        return null;
    }

    @Override
    public final synchronized void close() {
        // closed is set first and under the same lock recordFailure uses. Errors caused by this
        // shutdown are therefore never stored.
        this.closed = true;

        ScheduledFuture scheduledFuture = this.timeoutFuture;
        if (scheduledFuture != null) scheduledFuture.cancel(false);

        if (this.serverSocket != null) {
            try { this.serverSocket.close(); } catch (IOException ignored) { } // 忽略关闭错误
        }

        if (this.acceptedSocket != null) {
            try { this.acceptedSocket.close(); } catch (IOException ignored) { }
        }

        if (this.upstreamSocket != null) {
            try { this.upstreamSocket.close(); } catch (IOException ignored) { }
        }
    }

    public final synchronized void recordFailure(IOException ioException) {
        // Only the first failure before close is kept, and later ones are dropped.
        if (!this.closed && this.failure == null) this.failure = ioException;
    }

    /**
     * Runs until end of stream or the first I/O error, then calls close. That closes both sockets,
     * so a pipe running in either direction tears down the whole connection.
     */
    public final void pipe(Socket source, Socket destination) {
        try {
            InputStream inputStream;
            OutputStream outputStream;
            try {
                inputStream = source.getInputStream();
            } catch (IOException e) {
                // Only errors on the upstream socket are recorded. Errors on the client side just
                // end the pipe.
                if (source == this.upstreamSocket) recordFailure(e);
                return;
            }

            try {
                outputStream = destination.getOutputStream();
            } catch (IOException e) {
                if (destination == this.upstreamSocket) recordFailure(e);
                return;
            }

            byte[] buffer = new byte[16384];
            int read;
            while (true) {
                try {
                    read = inputStream.read(buffer);
                } catch (IOException e) {
                    if (source == this.upstreamSocket) recordFailure(e);
                    break;
                }
                if (read < 0) break;
                try {
                    outputStream.write(buffer, 0, read);
                    outputStream.flush();
                } catch (IOException e) {
                    if (destination == this.upstreamSocket) recordFailure(e);
                    break;
                }
            }
        } finally {
            close();
        }
    }

    public final boolean matchesTarget(String str) throws MalformedURLException {
        URL url = new URL(str);
        int port = url.getPort() >= 0 ? url.getPort() : url.getDefaultPort();
        int port2 = this.targetUrl.getPort() >= 0 ? this.targetUrl.getPort() : this.targetUrl.getDefaultPort();
        String file = url.getFile().isEmpty() ? "/" : url.getFile();
        String file2 = this.targetUrl.getFile().isEmpty() ? "/" : this.targetUrl.getFile();

        // Host is compared ignoring case. The candidate must be http and carry no user info, while
        // the target's own protocol is not checked.
        return "http".equalsIgnoreCase(url.getProtocol())
                && url.getUserInfo() == null
                && url.getHost().equalsIgnoreCase(this.targetUrl.getHost())
                && port == port2
                && file.equals(file2);
    }

    public final Proxy getProxy() {
        return new Proxy(Proxy.Type.HTTP, new InetSocketAddress("127.0.0.1", this.serverSocket.getLocalPort()));
    }
}
