/*
 * Opens a TCP connection to a SOCKS5 proxy and runs the handshake that tunnels the same socket to
 * a target host and port. The single static method runs a fixed sequence: connect to the proxy,
 * offer one authentication method, optionally send a username and password, send the CONNECT
 * request, then read and discard the proxy's bound address. Each step blocks on the proxy's reply
 * before the next is sent. Proxy-level failures surface as VastProxyException carrying a
 * categorical reason.
 */
package com.melmerel.sdk.network;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.IDN;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import unnamed.ErrorThrower;

/**
 * 按 RFC 1928 通过 SOCKS5 代理建立到目标主机的连接，支持无认证与用户名/密码认证。
 */
public abstract class SocksConnector {
    public static void connect(Socket socket,
                                   Socks5Config proxy, String host, int port,
                                   int timeoutMs) throws IOException {
        try {
            // Only a failure to reach the proxy itself is wrapped as CONNECT_ERROR; later stream
            // errors propagate as plain IOException.
            socket.connect(new InetSocketAddress(proxy.host, proxy.port), timeoutMs);
        } catch (IOException exception) {
            throw new VastProxyException(
                    VastProxyFailure.Reason.CONNECT_ERROR, exception);
        }
        // The connect timeout covers only the connect call, so this read timeout keeps a silent
        // proxy from blocking each readUnsignedByte indefinitely.
        socket.setSoTimeout(timeoutMs);
        DataInputStream input = new DataInputStream(socket.getInputStream());
        OutputStream output = socket.getOutputStream();

        Socks5Config.Authentication authentication = proxy.usernameBytes == null
                ? Socks5Config.Authentication.NONE
                : Socks5Config.Authentication.USERNAME_PASSWORD;
        // Method byte 0 means no authentication and 2 means username/password; a non-null
        // usernameBytes selects 2.
        int method = authentication
                == Socks5Config.Authentication.NONE
                ? 0 : 2;
        // Greeting is version 5, one offered method, then that method; the proxy must echo version
        // 5 and the same method.
        output.write(new byte[]{5, 1, (byte) method});
        output.flush();
        if (input.readUnsignedByte() != 5
                || input.readUnsignedByte() != method) {
            throw new VastProxyException(
                    VastProxyFailure.Reason.AUTHENTICATION_ERROR,
                    new IOException("SOCKS5 认证方式不匹配"));
        }
        if (method == 2) {
            byte[] username = proxy.usernameBytes.clone();
            byte[] password = proxy.passwordBytes.clone();
            try {
                // Sub-negotiation is version 1 with each credential prefixed by its one-byte
                // length; the proxy answers version 1 and status 0 on success.
                output.write(1);
                output.write(username.length);
                output.write(username);
                output.write(password.length);
                output.write(password);
                output.flush();
            } finally {
                // The cloned credential copies are zeroed whether or not the writes succeeded.
                Arrays.fill(username, (byte) 0);
                Arrays.fill(password, (byte) 0);
            }
            if (input.readUnsignedByte() != 1
                    || input.readUnsignedByte() != 0) {
                throw new VastProxyException(
                        VastProxyFailure.Reason.AUTHENTICATION_ERROR,
                        new IOException("SOCKS5 认证失败"));
            }
        }

        // Request header is version 5, command 1 (CONNECT) and reserved 0, followed by address
        // type, address and port.
        output.write(new byte[]{5, 1, 0});
        // Brackets are stripped so a literal such as "[::1]" becomes "::1" and is caught by the
        // colon test.
        String target = host.replace("[", "").replace("]", "");
        if (target.indexOf(':') >= 0) {
            byte[] address = InetAddress.getByName(target).getAddress();
            // A 16-byte address is sent as type 4 (IPv6), any other length as type 1 (IPv4).
            output.write(address.length == 16 ? 4 : 1);
            output.write(address);
        } else if (target.matches("[0-9]+\\.[0-9]+\\.[0-9]+\\.[0-9]+")) {
            output.write(1);
            for (String part : target.split("\\.")) {
                int value = Integer.parseInt(part);
                if (value > 255) {
                    ErrorThrower.throwIoMessage(
                            "IPv4 地址无效");
                    return;
                }
                output.write(value);
            }
        } else {
            // Other names are sent as type 3 after IDN conversion, with a one-byte length, so 1 to
            // 255 ASCII bytes are accepted.
            byte[] domain = IDN.toASCII(target)
                    .getBytes(StandardCharsets.US_ASCII);
            if (domain.length == 0 || domain.length > 255) {
                ErrorThrower.throwIoMessage(
                        "域名长度无效");
                return;
            }
            output.write(3);
            output.write(domain.length);
            output.write(domain);
        }
        // The port goes big-endian: 443 is written as 1 then 187.
        output.write(port >>> 8);
        output.write(port & 0xFF);
        output.flush();
        // The reply must be version 5, status 0 (succeeded) and reserved 0; any other status is
        // reported as TARGET_REJECTED.
        if (input.readUnsignedByte() != 5
                || input.readUnsignedByte() != 0
                || input.readUnsignedByte() != 0) {
            throw new VastProxyException(
                    VastProxyFailure.Reason.TARGET_REJECTED,
                    new IOException("SOCKS5 连接被拒绝"));
        }
        // Skip the bound address and port of the reply.
        int type = input.readUnsignedByte();
        int length;
        // The bound address length follows its type: 4 for IPv4, 16 for IPv6, or a leading length
        // byte for a domain name.
        switch (type) {
            case 1:
                length = 4;
                break;
            case 3:
                length = input.readUnsignedByte();
                break;
            case 4:
                length = 16;
                break;
            default:
                ErrorThrower.throwIoMessage(
                        "SOCKS5 响应地址类型无效");
                return;
        }
        // The extra two bytes are the bound port, so the stream is left at the first byte relayed
        // from the target.
        input.readFully(new byte[length + 2]);
    }

}
