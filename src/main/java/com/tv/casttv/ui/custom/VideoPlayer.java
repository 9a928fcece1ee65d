/*
 * Frame layout that plays one URI through a MediaPlayer shown in a SurfaceView. setVideoDataSource
 * stores the URI and adds a new surface; when that surface is created, LmnSurfaceCallback releases
 * any previous player, builds a new one, wires the listener, sets the source and starts async
 * preparation. Playback begins only when the listener's onPrepared acts. The listener should be
 * set before the surface appears, because setListener adds only the prepared callback to an
 * existing player.
 */
package com.tv.casttv.ui.custom;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.FrameLayout;

import java.io.IOException;

public class VideoPlayer extends FrameLayout {
    public static final int ZERO=0;
    public MediaPlayer mediaPlayer;
    public SurfaceView surfaceView;
    public Uri dataSource;
    public Listener listener;
    public final Context context;

    /**
     * -1 equals LayoutParams.MATCH_PARENT, so by default the surface fills this layout.
     */
    public int videoWidth = -1, videoHeight = -1;

    public VideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public VideoPlayer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    /**
     * Returns 0 until a surface has been created and a player exists.
     */
    public long getCurrentPosition() {
        if (mediaPlayer != null) {
            return mediaPlayer.getCurrentPosition();
        }
        return ZERO;
    }

    public long getDuration() {
        if (mediaPlayer != null) {
            return mediaPlayer.getDuration();
        }
        return ZERO;
    }

    public MediaPlayer getMediaPlayer() {
        if (mediaPlayer != null) {
            return mediaPlayer;
        }
        return null;
    }

    public Context getCurrentContext() {
        if (context != null) {
            return context;
        }
        return null;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
        // 这个listener会给mediaPlayer设置，surfaceCreated的时候mediaPlayer才不空
        if (null != mediaPlayer) {
            mediaPlayer.setOnPreparedListener(listener);
        }
    }

    /**
     * Nothing plays here yet; the player is made only when the new surface's holder reports that
     * the surface was created.
     */
    public void setVideoDataSource(Uri uri) {

        dataSource = uri;

        surfaceView = new SurfaceView(context);
        surfaceView.getHolder().addCallback(new LmnSurfaceCallback());

        // Applies the stored size, -1 by -1 by default, which means match parent, centred.
        setVideoSize(videoWidth, videoHeight);
        addView(surfaceView);
    }

    /**
     * 设置视频区域的大小
     */
    private void setVideoSize(int width, int height) {

        videoWidth = width;
        videoHeight = height;

        // The size is stored even without a surface and applied when setVideoDataSource creates
        // one.
        if (null != surfaceView) {
            FrameLayout.LayoutParams videoLayoutParams = new FrameLayout.LayoutParams(videoWidth, videoHeight, Gravity.CENTER);

            surfaceView.setLayoutParams(videoLayoutParams);
        }
    }

    // 也可以写成inner class
    public interface Listener extends MediaPlayer.OnPreparedListener, MediaPlayer.OnErrorListener, MediaPlayer.OnInfoListener, MediaPlayer.OnCompletionListener, MediaPlayer.OnBufferingUpdateListener {
    }

    public class LmnSurfaceCallback implements SurfaceHolder.Callback {

        @Override
        public final void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

        }

        @Override
        public final void surfaceCreated(SurfaceHolder holder) {

            // A new surface replaces the old player: it is stopped, detached from its display and
            // released before a new one is created.
            if (null != mediaPlayer) {
                // A player left without a data source is still idle, where stop throws.
                try {
                    mediaPlayer.stop();
                } catch (IllegalStateException ignored) {
                }
                mediaPlayer.setDisplay(null);
                mediaPlayer.release();
            }

            // Listeners are attached before setDataSource and prepareAsync, so no prepared or
            // error callback is missed.
            mediaPlayer = new MediaPlayer();
            if (null != listener) {
                mediaPlayer.setOnPreparedListener(listener);
                mediaPlayer.setOnInfoListener(listener);
                mediaPlayer.setOnBufferingUpdateListener(listener);
                mediaPlayer.setOnErrorListener(listener);
                mediaPlayer.setOnCompletionListener(listener);
            }

            try {
                // A null or empty URI, or a failing setDataSource, returns early, leaving the new
                // player idle with no display and not preparing.
                if (null != dataSource && !TextUtils.equals("", dataSource.toString())) {
                    mediaPlayer.setDataSource(context, dataSource, null);
                } else {
                    return;
                }
            } catch (NullPointerException | IOException e) {
                e.printStackTrace();
                return;
            }

            mediaPlayer.setDisplay(surfaceView.getHolder());

            // prepareAsync returns at once; the listener's onPrepared fires when the source is
            // ready, and PlaybackListener starts playback there.
            mediaPlayer.prepareAsync();
        }

        @Override
        public final void surfaceDestroyed(SurfaceHolder holder) {

        }

    }
}
