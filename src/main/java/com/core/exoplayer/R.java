package com.core.exoplayer;

public final class R {

    public static final class string {
    }
}
