package com.melmerel.sdk.resolve;

public final class VastCancellationTokens {
}
