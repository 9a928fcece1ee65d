/*
 * A Runnable that calls into the DashMediaSource it holds: d0() when the mode byte is 0, and
 * c0(false) for any other mode.
 */
package unnamed;

import com.google.android.exoplayer2.source.dash.DashMediaSource;

public final class DashRefreshTask implements Runnable {
    public final byte mode;
    public final DashMediaSource source;

    public DashRefreshTask(DashMediaSource dashMediaSource, byte b) {
        this.mode = b;
        this.source = dashMediaSource;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.mode) {
            case 0:
                int staticValue = DashMediaSource.y0;
                this.source.d0();
                return;
            default:
                int staticValue2 = DashMediaSource.y0;
                this.source.c0(false);
                return;
        }
    }
}
