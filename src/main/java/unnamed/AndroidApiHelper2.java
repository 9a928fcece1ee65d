/*
 * Static pass-through helpers that forward straight to Android platform APIs. They set fields on a
 * caller-owned PlaybackMetrics.Builder, create the media metrics event and metrics builders, build
 * a clamped blur RenderEffect and attach a RenderEffect to a RenderNode, shape a single space
 * glyph run, mark a JobInfo.Builder expedited, and cast an object to OutcomeReceiver. None of them
 * holds state or checks its arguments, so each value reaches the platform call unchanged and any
 * exception comes from that call.
 */
package unnamed;

import android.app.job.JobInfo;
import android.graphics.Paint;
import android.graphics.RenderEffect;
import android.graphics.RenderNode;
import android.graphics.Shader;
import android.graphics.text.PositionedGlyphs;
import android.graphics.text.TextRunShaper;
import android.media.metrics.NetworkEvent;
import android.media.metrics.PlaybackErrorEvent;
import android.media.metrics.PlaybackMetrics;
import android.media.metrics.PlaybackStateEvent;
import android.os.OutcomeReceiver;

public abstract class AndroidApiHelper2 {
    /**
     * Each apply method changes the builder passed in and returns nothing, so the caller still
     * calls build on that same builder afterwards.
     */
    public static void applyVideoFramesDropped(PlaybackMetrics.Builder builder, int count) {
        builder.setVideoFramesDropped(count);
    }

    public static void applyNetworkBytesRead(PlaybackMetrics.Builder builder, long bytes) {
        builder.setNetworkBytesRead(bytes);
    }

    public static void applyVideoFramesPlayed(PlaybackMetrics.Builder builder, int count) {
        builder.setVideoFramesPlayed(count);
    }

    public static void applyStreamSource(PlaybackMetrics.Builder builder, int source) {
        builder.setStreamSource(source);
    }

    public static RenderEffect createBlurEffect(float radiusX, float radiusY, RenderEffect inputEffect) {
        // CLAMP is fixed here, so samples taken past the content edge repeat the nearest edge
        // pixel instead of tiling or mirroring.
        return RenderEffect.createBlurEffect(radiusX, radiusY, inputEffect, Shader.TileMode.CLAMP);
    }

    public static PositionedGlyphs shapeSpaceGlyphs(Paint paint) {
        // Shapes the one-character string " " with start 0, count 1, context 0 to 1, origin (0, 0)
        // and left-to-right direction, so the result varies only with the font settings in paint.
        return TextRunShaper.shapeTextRun(" ", 0, 1, 0, 1, 0f, 0f, false, paint);
    }

    public static NetworkEvent.Builder newNetworkEventBuilder() {
        return new NetworkEvent.Builder();
    }

    public static PlaybackErrorEvent.Builder newPlaybackErrorEventBuilder() {
        return new PlaybackErrorEvent.Builder();
    }

    public static PlaybackMetrics.Builder newPlaybackMetricsBuilder() {
        return new PlaybackMetrics.Builder();
    }

    public static PlaybackStateEvent.Builder newPlaybackStateEventBuilder() {
        return new PlaybackStateEvent.Builder();
    }

    public static OutcomeReceiver castOutcomeReceiver(Object receiver) {
        // Unchecked cast: a non-null object of another type throws ClassCastException, while null
        // passes through as null.
        return (OutcomeReceiver) receiver;
    }

    public static void setExpeditedJob(JobInfo.Builder builder) {
        builder.setExpedited(true);
    }

    public static void setRenderEffectOnNode(RenderNode node, RenderEffect effect) {
        node.setRenderEffect(effect);
    }

    public static void applyPlaybackType(PlaybackMetrics.Builder builder, int type) {
        builder.setPlaybackType(type);
    }

    public static void applyMediaDurationMillis(PlaybackMetrics.Builder builder, long millis) {
        builder.setMediaDurationMillis(millis);
    }

    public static void applyAudioUnderrunCount(PlaybackMetrics.Builder builder, int count) {
        builder.setAudioUnderrunCount(count);
    }

    public static void applyNetworkTransferDurationMillis(PlaybackMetrics.Builder builder, long millis) {
        builder.setNetworkTransferDurationMillis(millis);
    }
}
