/*
 * Two ad callbacks for a VideoAdapter, picked by the mode byte. Mode 0 updates the adapter's ad
 * state from the type of an ad event. Any other mode handles an ad error by clearing adShowing.
 * For load errors it also pushes back adStartTime by a growing delay and calls loadAd again.
 */
package unnamed;

import android.os.SystemClock;

import com.tv.casttv.ui.adapter.VideoAdapter;
import com.tv.common.video.MelmeRelAdError;
import com.tv.common.video.MelmeRelAdEvent;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class VideoAdapterCallback implements Function1<Object, Object> {
    public VideoAdapterCallback(VideoAdapter videoAdapter, byte b) {
        this.mode = b;
        this.adapter = videoAdapter;
    }

    public final byte mode;

    public final VideoAdapter adapter;

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        switch (this.mode) {
            case 0:
                MelmeRelAdEvent melmeRelAdEvent = (MelmeRelAdEvent) obj;
                // Branches on the enum ordinal, so reordering the type's constants changes which
                // events hit which branch; ordinal 0 resets the counter the error back-off uses,
                // and ordinals 6 and 8 clear adShowing.
                int ordinal = melmeRelAdEvent.type.ordinal();
                if (ordinal == 0) {
                    this.adapter.selectedPosition = 0;
                    this.adapter.adStartTime = 0L;
                } else if (ordinal == 6) {
                    this.adapter.adShowing = false;
                } else if (ordinal == 8) {
                    VideoAdapter videoAdapter = this.adapter;
                    videoAdapter.adShowing = false;
                }
                return Unit.INSTANCE;
            default:
                MelmeRelAdError melmeRelAdError = (MelmeRelAdError) obj;
                VideoAdapter videoAdapter2 = this.adapter;
                videoAdapter2.adShowing = false;
                if (melmeRelAdError.type == MelmeRelAdError.ErrorType.LOAD) {
                    // The counter saturates at 5, so the shift below is at most 4.
                    videoAdapter2.selectedPosition = Math.min(videoAdapter2.selectedPosition + 1, 5);
                    int i = videoAdapter2.selectedPosition - 1;
                    // back-off of 30 s doubled per failed load, capped at 5 minutes
                    long min = Math.min(30000L << i, 300000L);
                    // Stored as an elapsedRealtime deadline, which keeps counting during deep
                    // sleep and ignores wall-clock changes.
                    videoAdapter2.adStartTime = SystemClock.elapsedRealtime() + min;
                    // Errors of any other type only clear adShowing and make no new load request.
                    videoAdapter2.loadAd();
                }
                return Unit.INSTANCE;
        }
    }
}
