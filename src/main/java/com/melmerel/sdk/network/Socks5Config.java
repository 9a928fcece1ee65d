/*
 * Validates and holds SOCKS5 proxy settings: host, port, and a username and password kept as UTF-8
 * bytes. Invalid input never yields an object, and toString shows none of the fields.
 */
package com.melmerel.sdk.network;

import java.nio.charset.StandardCharsets;

import unnamed.ThrowingBundleCreator;

public final class Socks5Config {

    public enum Authentication {
        NONE,
        USERNAME_PASSWORD
    }

    public final String host;
    public final int port;
    public final byte[] usernameBytes;
    public final byte[] passwordBytes;


    public Socks5Config(String host, int port, String username, String password) {
        // Validate host and port
        this.host = host;
        // Only ports 1 to 65535 pass, and a host made only of spaces is rejected too.
        if (host.trim().isEmpty() || port < 1 || port > 65535) {
            ThrowingBundleCreator.throwIllegalArgument("代理地址或端口无效");
            // If the helper returns, throw null raises a NullPointerException, so construction
            // still cannot complete.
            throw null;
        }

        this.port = port;

        // Validate username
        byte[] usernameBytes = username.getBytes(StandardCharsets.UTF_8);
        // The limit counts bytes, not characters: 100 CJK characters encode to 300 bytes and fail.
        if (usernameBytes.length < 1 || usernameBytes.length > 255) {
            ThrowingBundleCreator.throwIllegalArgument("认证字段必须为 1 至 255 字节");
            throw null;
        }

        // Store encoded username
        this.usernameBytes = usernameBytes;

        // Validate password
        byte[] passwordBytes = password.getBytes(StandardCharsets.UTF_8);
        if (passwordBytes.length < 1 || passwordBytes.length > 255) {
            ThrowingBundleCreator.throwIllegalArgument("认证字段必须为 1 至 255 字节");
            throw null;
        }

        // Store encoded password
        this.passwordBytes = passwordBytes;
    }

    @Override
    public final String toString() {
        return "Socks5Config{凭据已隐藏}";
    }
}
