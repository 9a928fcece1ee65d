package com.syvorix.core;

public final class R {}
