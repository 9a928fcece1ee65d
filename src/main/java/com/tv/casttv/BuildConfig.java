package com.tv.casttv;

public final class BuildConfig {
}
