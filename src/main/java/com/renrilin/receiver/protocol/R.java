package com.renrilin.receiver.protocol;

public final class R {
    public static final class array {
    }

    public static final class color {
    }

    public static final class drawable {
    }

    public static final class id {
    }

    public static final class layout {
    }

    public static final class raw {
    }

    public static final class string {
    }

    public static final class style {
    }
}
