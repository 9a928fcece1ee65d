package androidx.recyclerview;

public final class R {
    public static final class styleable {
        public static final int[] a = {16842948, 16842987, 16842993, 2130969146, 2130969147, 2130969148, 2130969149, 2130969150, 2130969358, 2130969764, 2130969863, 2130969878};
    }

    public static final class attr {
    }

    public static final class dimen {
    }

    public static final class id {
    }
}
