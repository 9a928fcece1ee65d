package androidx.navigation.common;

public final class R {
    public static final class styleable {
        public static final int[] a = {16842960, 2130969019, 2130969088, 2130969101, 2130969354, 2130969709, 2130969710, 2130969711, 2130969712, 2130969713, 2130969763};
        public static final int[] b = {16842755, 16843245, 2130968648, 2130969653};
        public static final int[] c = {16844014, 2130968578, 2130969575, 2130970153};
        public static final int[] d = {2130969880};
        public static final int[] e = {16842753, 16842960, 2130969769};
    }

    public static final class attr {
    }
}
