package com.base;

public final class R {
    public static final class anim {
    }

    public static final class attr {
    }

    public static final class color {
    }

    public static final class drawable {
    }

    public static final class mipmap {
    }

    public static final class style {
    }

    public static final class styleable {
        public static final int[] attrIds = new int[]{
                2130969746};
    }
}
