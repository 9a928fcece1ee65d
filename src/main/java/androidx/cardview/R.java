package androidx.cardview;

public final class R {
    public static final class styleable {
        public static final int[] a = {16843071, 16843072, 2130968757, 2130968758, 2130968759, 2130968761, 2130968762, 2130968763, 2130968954, 2130968955, 2130968957, 2130968958, 2130968960};
    }

    public static final class attr {
    }

    public static final class color {
    }

    public static final class dimen {
    }

    public static final class style {
    }
}
