/*
 * Drives the receiver's screens by making AirPlayEventBridge calls through the Engine rule. It
 * checks the screen each call opens, how later calls reach that screen's player or views, and when
 * the screen finishes. Each test picks the newest screen of a type with last and pumps time until
 * a condition holds, or for a fixed span, before checking. Media comes from URLs that the rule
 * serves, and the VideoView's player is read through its mediaPlayer field.
 */
package com.renrilin.receiver.protocol.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaPlayer;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.renrilin.receiver.protocol.R;
import com.renrilin.receiver.protocol.widget.AirMirrorSurfaceView;
import com.velderex.receiver.app.VeldeRexAppImpl;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;

import app.dial.bridge.AirPlayEventBridge;

/** AirPlay callbacks as the engine makes them, and the screens they open. */
@RunWith(RobolectricTestRunner.class)
@Config(application = VeldeRexAppImpl.class)
public class AirPlayScreensTest {
    @Rule
    public final Engine engine = new Engine();

    @Test
    public void pushedUrlPlaysInExoPlayerAndTakesControls() throws Exception {
        // The served URL's path is /media/clip.wav, as the first recorded request shows.
        String url = engine.serve("clip.wav", "audio/wav", Engine.wav());
        long session = 7L;
        engine.call(() -> AirPlayEventBridge.sendPlaybackState(session, "video"));
        engine.call(() -> AirPlayEventBridge.playVideo(session, url, 0f, "0", ""));

        ExoPlayerActivity screen = engine.last(ExoPlayerActivity.class);
        assertEquals(session, screen.sessionId);
        // Waits until getVolume turns positive rather than reading it at once, since it starts out
        // at zero or below.
        engine.pumpUntil(() -> AirPlayEventBridge.getVolume(session) > 0);
        assertTrue(engine.requests.get(0).startsWith("GET /media/clip.wav"));
        // The engine reads the duration back through getVolume (SessionState.brightness).
        assertEquals(10f, AirPlayEventBridge.getVolume(session), 0f);

        // pauseOrResume with 0 pauses and with 1 resumes, as the playWhenReady checks show.
        engine.call(() -> AirPlayEventBridge.pauseOrResume(session, 0));
        assertFalse(screen.player.getPlayWhenReady());
        // seekTo takes seconds, so 2f lands at 2000 ms.
        engine.call(() -> AirPlayEventBridge.seekTo(session, 2f));
        assertEquals(2000, screen.player.getCurrentPosition());
        engine.call(() -> AirPlayEventBridge.pauseOrResume(session, 1));
        assertTrue(screen.player.getPlayWhenReady());
        // The bridge volume reaches the player unchanged.
        engine.call(() -> AirPlayEventBridge.setVolume(session, 0.25f));
        assertEquals(0.25f, screen.player.getVolume(), 0f);

        engine.call(() -> AirPlayEventBridge.releasePush(session));
        // releasePush drops the player while the screen stays open; only removeSession finishes
        // it.
        assertNull(screen.player);
        engine.call(() -> AirPlayEventBridge.removeSession(session));
        // The screen is finishing only after 100 ms of pumped time.
        engine.pumpFor(100);
        assertTrue(screen.isFinishing());
    }

    @Test
    public void pushedUrlWithOtherPlayerSettingPlaysInVideoViewAndStopsOnRelease() throws Exception {
        String url = engine.serve("movie.mp4", "video/mp4", new byte[1024]);
        // knowMedia gives the served URL a 60000 ms duration, which getVolume later reports as 60
        // s.
        Engine.knowMedia(url, 60000);
        VeldeRexAppImpl.getMediaApp().getConfig().preferences.edit()
                .putString("dlna_setting_playback_player", "1").putBoolean("dlna_setting_playback_use_textureview", true).commit();
        long session = 9L;
        engine.call(() -> AirPlayEventBridge.sendPlaybackState(session, "video"));
        engine.call(() -> AirPlayEventBridge.playVideo(session, url, 0f, "0", ""));
        AirPlayVideoActivity screen = engine.last(AirPlayVideoActivity.class);
        // The surface is shown by hand before waiting for playback.
        engine.showSurface(screen.videoView);
        engine.pumpUntil(() -> screen.videoView.isPlaying());
        assertEquals(60f, AirPlayEventBridge.getVolume(session), 0f);

        engine.call(() -> AirPlayEventBridge.pauseOrResume(session, 0));
        assertFalse(screen.videoView.isPlaying());
        // 20f seconds seeks to 20000 ms.
        engine.call(() -> AirPlayEventBridge.seekTo(session, 20f));
        assertEquals(20000, screen.videoView.getCurrentPosition());
        engine.call(() -> AirPlayEventBridge.pauseOrResume(session, 1));
        assertTrue(screen.videoView.isPlaying());
        engine.call(() -> AirPlayEventBridge.setVolume(session, 0.3f));
        // The volume is checked on the VideoView's MediaPlayer, through its shadow's left channel.
        MediaPlayer player = (MediaPlayer) Engine.field(screen.videoView, "mediaPlayer");
        assertEquals(0.3f, shadowOf(player).getLeftVolume(), 0f);

        engine.call(() -> AirPlayEventBridge.releasePush(session));
        assertFalse(screen.videoView.isPlaying());
        // Release also clears that MediaPlayer field.
        assertNull(Engine.field(screen.videoView, "mediaPlayer"));
        engine.call(() -> AirPlayEventBridge.removeSession(session));
        engine.pumpFor(100);
        assertTrue(screen.isFinishing());
    }

    @Test
    public void mirrorSessionOpensMirrorScreenTakesSizeAndCloses() {
        long session = 11L;
        // Here a stopSession call with type mirror is what opens the mirror screen.
        engine.call(() -> AirPlayEventBridge.stopSession(session, "mirror", ""));
        AirMirrorActivity screen = engine.last(AirMirrorActivity.class);
        assertEquals(session, screen.sessionId);

        engine.call(() -> AirPlayEventBridge.updateMirrorSize(session, 1280, 720, 0, 0x40));
        AirMirrorSurfaceView view = (AirMirrorSurfaceView) screen.surfaceView;
        // The view takes its width and height from the size update, and the controls become
        // visible.
        assertEquals(1280, view.videoWidth);
        assertEquals(720, view.videoHeight);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.controls).getVisibility());

        engine.call(() -> AirPlayEventBridge.finishMirror(session));
        engine.pumpFor(100);
        assertTrue(screen.isFinishing());
    }

    @Test
    public void passcodeShowsItsDigitsAndClosesAfterTimeout() {
        engine.call(() -> AirPlayEventBridge.setDelayedText("4821"));
        // The passcode screen starts after the call returns, so the test pumps until some activity
        // has started.
        engine.pumpUntil(() -> !engine.started.isEmpty());
        AirPlayPasscodeUIActivity screen = engine.last(AirPlayPasscodeUIActivity.class);
        ImageView first = screen.findViewById(R.id.passcode_number_1);
        ImageView last = screen.findViewById(R.id.passcode_number_4);
        assertEquals(R.drawable.drawable_p_4, shadowOf(first.getDrawable()).getCreatedFromResId());
        // Digits map to drawables in order: 4821 shows drawable_p_4 first and drawable_p_1 last.
        assertEquals(R.drawable.drawable_p_1, shadowOf(last.getDrawable()).getCreatedFromResId());

        // 31 s of pumped time is enough for the passcode screen to close by its own timeout.
        engine.pumpFor(31000);
        assertTrue(screen.isFinishing());
    }

    @Test
    public void airTunesShowsTrackInfoAndArtworkAndClosesWithFocus() {
        engine.call(AirPlayEventBridge::requestAudioFocus);
        engine.call(() -> AirPlayEventBridge.setTitle("Night Song"));
        // The track screen is looked up once the title has arrived; the later artist, album and
        // artwork calls update that same screen.
        AirTunesActivity screen = engine.last(AirTunesActivity.class);
        engine.call(() -> AirPlayEventBridge.setArtist("The Artist"));
        engine.call(() -> AirPlayEventBridge.setAlbum("The Album"));
        engine.call(() -> AirPlayEventBridge.setArtwork(png(40, 30)));

        assertEquals("Night Song", ((TextView) screen.findViewById(R.id.title)).getText().toString());
        assertEquals("The Artist", ((TextView) screen.findViewById(R.id.artist)).getText().toString());
        assertEquals("The Album", ((TextView) screen.findViewById(R.id.album)).getText().toString());
        Bitmap art = ((BitmapDrawable) ((ImageView) screen.findViewById(R.id.artwork)).getDrawable()).getBitmap();
        // The 40-pixel width shows the artwork PNG was decoded at its own size.
        assertEquals(40, art.getWidth());

        // Releasing audio focus closes the screen.
        engine.call(AirPlayEventBridge::releaseAudioFocus);
        engine.pumpFor(100);
        assertTrue(screen.isFinishing());
    }

    @Test
    public void backOnceWarnsAndBackAgainClosesTheScreen() {
        engine.call(() -> AirPlayEventBridge.setTitle("Song"));
        AirTunesActivity screen = engine.last(AirTunesActivity.class);
        // The first back press only shows the press-again toast and leaves the screen open.
        screen.getOnBackPressedDispatcher().onBackPressed();
        assertEquals(screen.getString(R.string.press_again_to_exit), ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());

        screen.getOnBackPressedDispatcher().onBackPressed();
        engine.pumpFor(100);
        assertTrue(screen.isFinishing());
    }

    private static byte[] png(int w, int h) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // PNG is lossless, so the quality value 100 does not change the output.
        Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }
}
