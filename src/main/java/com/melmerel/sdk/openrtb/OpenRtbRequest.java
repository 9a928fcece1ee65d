/*
 * Declares an empty request class holding empty nested App, User, Regulations, Device and
 * VideoImpression classes, each with an empty static Builder, plus an empty top-level Builder.
 */
package com.melmerel.sdk.openrtb;

public final class OpenRtbRequest {
    public static final class Builder {
    }

    public static final class App {
        public static final class Builder {
        }
    }

    public static final class User {
        public static final class Builder {
        }
    }

    public static final class Regulations {
        public static final class Builder {
        }
    }

    public static final class Device {
        public static final class Builder {
        }
    }

    public static final class VideoImpression {
        public static final class Builder {
        }
    }
}
