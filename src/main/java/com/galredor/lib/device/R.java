package com.galredor.lib.device;

public final class R {
    public static final class string {}
}
