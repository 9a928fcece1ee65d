package com.gardelia.httplib;

public final class R {}
