package com.selsavio.mobile.smart;

public final class R {

    public static final class string {
    }
}
