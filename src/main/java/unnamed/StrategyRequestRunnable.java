/*
 * Completes a pending strategy request with the list cached under key "1", or with an empty list
 * when that key holds nothing.
 */
package unnamed;

import com.tv.common.ad.VideoAdStrategy;
import com.tv.common.ad.VideoAdStrategyRequests;

import java.util.List;

import kotlin.collections.EmptyList;

public final class StrategyRequestRunnable implements Runnable {
    public final byte type;
    public final VideoAdStrategy strategy;
    public final VideoAdStrategyRequests.Request request;

    public StrategyRequestRunnable(VideoAdStrategy videoAdStrategy, VideoAdStrategyRequests.Request request, byte type) {
        this.type = type;
        this.strategy = videoAdStrategy;
        this.request = request;
    }

    @Override
    public final void run() {
        // Both branches do the same work, so the type value does not change the outcome.
        switch (this.type) {
            case 0:
                VideoAdStrategyRequests videoAdStrategyRequests = this.strategy.requests;
                // The cached value is cast to List; a null lookup falls back to EmptyList so
                // complete never receives null.
                List list = (List) this.strategy.cache.get("1");
                if (list == null) {
                    list = EmptyList.INSTANCE;
                }
                videoAdStrategyRequests.complete(this.request, list);
                return;
            default:
                VideoAdStrategyRequests videoAdStrategyRequests2 = this.strategy.requests;
                List list2 = (List) this.strategy.cache.get("1");
                if (list2 == null) {
                    list2 = EmptyList.INSTANCE;
                }
                videoAdStrategyRequests2.complete(this.request, list2);
                return;
        }
    }
}
