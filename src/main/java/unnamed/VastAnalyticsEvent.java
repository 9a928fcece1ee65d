package unnamed;

import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.util.ListenerSet;
import com.melmerel.sdk.resolve.VastCancellationToken;
import com.tv.common.video.TvVastClient;

/**
 * Serves as a listener event (kinds 0 to 3 and default) and as a cancellation token (kind 5,
 * client payload). Each instance is used only in its matching role.
 */
public final class VastAnalyticsEvent implements ListenerSet.Event, VastCancellationToken {

	public final byte kind;

	public final Object payload;

	public final int index;

	/**
	 * Always kind 1. The mediaItem argument is not stored.
	 */
	public VastAnalyticsEvent(AnalyticsListener.EventTime eventTime, MediaItem mediaItem, int index) {
		kind = 1;
		payload = eventTime;
		this.index = index;
	}

	public VastAnalyticsEvent(AnalyticsListener.EventTime eventTime, int index, byte kind) {
		this.kind = kind;
		payload = eventTime;
		this.index = index;
	}

	/**
	 * Always kind 0. The time argument is not stored.
	 */
	public VastAnalyticsEvent(int index, long time, AnalyticsListener.EventTime eventTime) {
		kind = 0;
		payload = eventTime;
		this.index = index;
	}

	public VastAnalyticsEvent(int index, TvVastClient client) {
		kind = 5;
		this.index = index;
		payload = client;
	}

	@Override
	public boolean isStale() {
		TvVastClient client = (TvVastClient) payload;
		// Stale once the client's session counter differs from the index captured at construction,
		// or once the client is released.
		return index != client.sessionCounter.get() || client.released;
	}

	 @Override
	  public void invoke(Object listener) {
		// This cast runs for every kind, so invoke fails on kind-5 instances whose payload is a
		// client.
		AnalyticsListener.EventTime eventTime = (AnalyticsListener.EventTime) payload;
		AnalyticsListener analyticsListener = (AnalyticsListener) listener;
		switch (kind) {
			case 0:
				analyticsListener.O(eventTime, index);
				return;
			case 1:
				analyticsListener.B(eventTime, index);
				return;
			case 2:
				analyticsListener.k(eventTime, index);
				return;
			case 3:
				analyticsListener.C(eventTime, index);
				return;
			default:
				analyticsListener.f(eventTime, index);
				return;
		}

	 }
}
