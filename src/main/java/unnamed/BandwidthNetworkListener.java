/*
 * Applies network type changes to an ExoPlayer DefaultBandwidthMeter while holding the meter's
 * monitor, so the update cannot interleave with other code synchronized on the same meter. A
 * report is acted on only when it differs from the stored type. The reset of the meter's counters
 * and percentile happens only when the new type is not 0, 1 or 8.
 */
package unnamed;

import android.os.SystemClock;

import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.SlidingPercentile;
import com.google.android.exoplayer2.util.NetworkTypeObserver;
import com.google.common.collect.ImmutableList;

public final class BandwidthNetworkListener implements NetworkTypeObserver.Listener {
  public final DefaultBandwidthMeter bandwidthMeter;

  public BandwidthNetworkListener(DefaultBandwidthMeter defaultBandwidthMeter) {
    this.bandwidthMeter = defaultBandwidthMeter;
  }

  @Override // com.google.android.exoplayer2.util.NetworkTypeObserver.Listener
  public final void onNetworkTypeChanged(int i) {
    DefaultBandwidthMeter defaultBandwidthMeter = this.bandwidthMeter;
    ImmutableList immutableList = DefaultBandwidthMeter.n;
    synchronized (defaultBandwidthMeter) {
      int i2 = defaultBandwidthMeter.i;
      // Once a non-zero type has been stored, later reports are ignored unless flag e is set. The
      // first report, seen while the stored type is still 0, always gets through.
      if (i2 != 0 && !defaultBandwidthMeter.e) {
        return;
      }
      if (i2 != i) {
        defaultBandwidthMeter.i = i;
        if (i != 1 && i != 0 && i != 8) {
          defaultBandwidthMeter.l = defaultBandwidthMeter.j(i);
          defaultBandwidthMeter.d.getClass();
          long elapsedRealtime = SystemClock.elapsedRealtime();
          // The interval is elapsed time since g only when f is positive; otherwise 0 is passed.
          // The long difference is truncated to int.
          defaultBandwidthMeter.k(defaultBandwidthMeter.f > 0 ? (int) (elapsedRealtime - defaultBandwidthMeter.g) : 0, defaultBandwidthMeter.h, defaultBandwidthMeter.l);
          // Moving g to now makes the next interval start from this network change.
          defaultBandwidthMeter.g = elapsedRealtime;
          defaultBandwidthMeter.h = 0L;
          defaultBandwidthMeter.k = 0L;
          defaultBandwidthMeter.j = 0L;
          // Clearing list a and resetting c, d and e empties the percentile, so none of its
          // earlier entries survive the change.
          SlidingPercentile slidingPercentile = defaultBandwidthMeter.c;
          slidingPercentile.a.clear();
          slidingPercentile.c = -1;
          slidingPercentile.d = 0;
          slidingPercentile.e = 0;
        }
      }
    }
  }
}
