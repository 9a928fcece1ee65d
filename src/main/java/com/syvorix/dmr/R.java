package com.syvorix.dmr;

public final class R {}
