/*
 * Token that reports a load as stale once the client has started a newer session or has been
 * released.
 */
package unnamed;

import com.melmerel.sdk.resolve.VastCancellationToken;
import com.tv.common.video.TvVastClient;

/**
 * Cancellation token of one client load (kind 5, client payload).
 */
public final class VastAnalyticsEvent implements VastCancellationToken {

	public final byte kind;

	public final Object payload;

	public final int index;

	public VastAnalyticsEvent(int index, TvVastClient client) {
		kind = 5;
		this.index = index;
		payload = client;
	}

	@Override
	public boolean isStale() {
		TvVastClient client = (TvVastClient) payload;
		// Example: a token created with index 3 gives true once the counter has moved to 4, or
		// once the client is released.
		return index != client.sessionCounter.get() || client.released;
	}
}
