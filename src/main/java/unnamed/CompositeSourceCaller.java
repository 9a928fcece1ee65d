/*
 * Forwards a child media source's new timeline to its composite parent through d0, together with
 * the reporting source and the context object fixed at construction.
 */
package unnamed;

import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.source.BaseMediaSource;
import com.google.android.exoplayer2.source.CompositeMediaSource;
import com.google.android.exoplayer2.source.MediaSource;

public final class CompositeSourceCaller implements MediaSource.MediaSourceCaller {
    public final CompositeMediaSource mediaSource;
    public final Object context;

    public CompositeSourceCaller(CompositeMediaSource mediaSource, Object context) {
        this.mediaSource = mediaSource;
        this.context = context;
    }

    @Override // com.google.android.exoplayer2.source.MediaSource.MediaSourceCaller
    public final void H(BaseMediaSource baseMediaSource, Timeline timeline) {
        CompositeMediaSource compositeMediaSource = this.mediaSource;
        compositeMediaSource.d0(this.context, baseMediaSource, timeline);
    }
}
