package com.melmerel.sdk;

public final class BuildConfig {}
