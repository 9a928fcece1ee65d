/*
 * Runnable that dispatches on the byte s to act on target I: 0 calls C on an
 * HlsSampleStreamWrapper, 1 sets its j0 to true before calling C, and any other value calls a on
 * an HlsMediaPeriod.SampleStreamWrapperCallback.
 */
package com.google.android.exoplayer2.source.hls;

import java.util.Set;

public final class a_2 implements Runnable {
    public final byte s;

    public final Object I;

    /**
     * The target's class must match type, or run throws ClassCastException.
     */
    public a_2(Object target,byte type) {

        this.s = type;
        this.I = target;
    }


    @Override
    public final void run() {
        switch (s){
            case 0: {
                Set set = HlsSampleStreamWrapper.F0;
                ((HlsSampleStreamWrapper)I).C();
                break;
            }
            case 1:
                ((HlsSampleStreamWrapper)I).j0 = true;
                ((HlsSampleStreamWrapper)I).C();
                break;
            // Covers every byte value other than 0 and 1.
            default:
                ((HlsMediaPeriod.SampleStreamWrapperCallback)I).a();
                break;
        }
    }
}
