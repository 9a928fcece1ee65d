/*
 * Runs the cast receiver through CastBridge the way the engine does. Each callback goes through
 * the Engine rule on its own thread, while the main looper starts the screen that the callback
 * asks for. The test then checks that screen's views, its player and the values the bridge reports
 * back. Media comes from the rule's loopback HTTP server. For audio and video, Robolectric's
 * MediaPlayer is first given a length, so the bridge has a duration to report. Pictures are
 * checked by drawing the screen and reading its centre pixel. State reports are read from the
 * lines that NativeCalls records for the shadowed CastBridge.
 */
package com.renrilin.receiver.protocol.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.renrilin.receiver.protocol.R;
import com.renrilin.receiver.protocol.core.NativeCalls;
import com.velderex.receiver.app.VeldeRexAppImpl;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import app.dial.bridge.CastBridge;

/** Cast callbacks as the engine makes them, and the screens they open. */
@RunWith(RobolectricTestRunner.class)
@Config(application = VeldeRexAppImpl.class, shadows = NativeCalls.ShadowCastBridge.class)
public class CastScreensTest {
    /**
     * A new rule is made for each test. It prepares the receiver beforehand, and afterwards it
     * destroys every screen it started and stops its server, so that no screen or server outlives
     * the test.
     */
    @Rule
    public final Engine engine = new Engine();

    @Before
    public void useTextureView() {
        // Written before any callback, so the video screen can read it when it is built.
        // Engine.showSurface needs a TextureView inside videoView.
        VeldeRexAppImpl.getMediaApp().getConfig().preferences.edit()
                .putBoolean("dlna_setting_playback_use_textureview", true).commit();
    }

    @Test
    public void loadedVideoPlaysFromItsStartSecondAndTakesControls() throws Exception {
        // A 1024-byte zero body is enough for this test. The length the player reports comes from
        // knowMedia (60000 ms), not from these bytes.
        String url = engine.serve("movie.mp4", "video/mp4", new byte[1024]);
        Engine.knowMedia(url, 60000);
        String media = new JSONObject().put("contentId", url).put("contentType", "video/mp4").toString();
        long session = 3L;
        // The last argument is the start time in seconds (5.0). loadMedia must start
        // CastDMRActivity, which call() builds while the engine thread is still running.
        engine.call(() -> CastBridge.loadMedia(session, media, true, 5.0));
        CastDMRActivity screen = engine.last(CastDMRActivity.class);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.videoview_layout).getVisibility());

        // Playback is awaited only after the TextureView has been handed its 1920×1080 surface.
        engine.showSurface(screen.videoView);
        engine.pumpUntil(() -> screen.videoView.isPlaying());
        // Reads the private mediaPlayer field so that its Robolectric shadow can be asked about
        // position and volume.
        MediaPlayer player = (MediaPlayer) Engine.field(screen.videoView, "mediaPlayer");
        // The start time comes in seconds and is sought in milliseconds.
        assertEquals(5000, player.getCurrentPosition(), 50);
        // The duration comes back in seconds: the 60000 ms given to knowMedia becomes 60.0.
        assertEquals(60.0, CastBridge.getDuration(session), 0.0);

        engine.call(() -> CastBridge.pause(session));
        assertFalse(player.isPlaying());
        engine.call(() -> CastBridge.start(session));
        assertTrue(player.isPlaying());
        // Seeks to 30 s, then lets 1000 ms of clock run, so the position should read about 31 s,
        // within 1 s.
        engine.call(() -> CastBridge.seekTo(session, 30.0));
        engine.pumpFor(1000);
        assertEquals(31.0, CastBridge.getCurrentPosition(session), 1.0);
        engine.call(() -> CastBridge.setVolume(session, 0.4f));
        // The 0.4 gain reaches the player unchanged.
        assertEquals(0.4f, shadowOf(player).getLeftVolume(), 0f);
        engine.call(() -> CastBridge.setMuted(session, true));
        // Muting sets the volume to 0. Unmuting restores 0.4, so the gain set before muting is
        // kept.
        assertEquals(0f, shadowOf(player).getLeftVolume(), 0f);
        engine.call(() -> CastBridge.setMuted(session, false));
        assertEquals(0.4f, shadowOf(player).getLeftVolume(), 0f);

        // Stopping halts playback at once, but the screen is only expected to be finishing after
        // 7100 ms of clock.
        engine.call(() -> CastBridge.stop(session));
        assertFalse(screen.videoView.isPlaying());
        engine.pumpFor(7100);
        assertTrue(screen.isFinishing());
    }

    @Test
    public void loadedAudioShowsPlaceholderInfoNotDigits() throws Exception {
        String url = engine.serve("song.mp3", "audio/mpeg", new byte[1024]);
        Engine.knowMedia(url, 120000);
        String media = new JSONObject().put("contentId", url).put("contentType", "audio/mpeg").toString();
        engine.call(() -> CastBridge.loadMedia(4L, media, true, 0.0));
        CastDMRActivity screen = engine.last(CastDMRActivity.class);
        // Waits for the audio player's playState to reach 3.
        engine.pumpUntil(() -> screen.audioPlayer.playState == 3);
        // No title was sent with the media, so the title view shows the platform's unknown-name
        // string rather than digits.
        String unknown = screen.getString(android.R.string.unknownName);
        assertEquals(unknown, ((TextView) screen.findViewById(R.id.tv_audiotitle)).getText().toString());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.audio_player).getVisibility());
        // The 120000 ms registered above is reported as 120.0 seconds.
        assertEquals(120.0, CastBridge.getDuration(4L), 0.0);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void loadedPicturesShowInTurnAndAMissingOneReportsError() throws Exception {
        // Each picture is a solid 64×48 image. The checks read the centre pixel (960, 540) of the
        // 1920×1080 drawing.
        String png = engine.serve("photo.png", "image/png", Engine.picture(Bitmap.CompressFormat.PNG, Color.RED));
        String jpeg = engine.serve("photo.jpg", "image/jpeg", Engine.picture(Bitmap.CompressFormat.JPEG, Color.BLUE));
        long session = 5L;
        engine.call(() -> CastBridge.loadMedia(session, "{\"contentId\":\"" + png + "\",\"contentType\":\"image/png\"}", true, 0.0));
        // Waits until the last state line for session 5 is state 1 with an empty reason. While
        // nothing is recorded, NativeCalls.last returns "", so the loop keeps pumping.
        engine.pumpUntil(() -> NativeCalls.last("cast.state(5,").equals("cast.state(5,1,)"));
        int pixel = Engine.screenshot(engine.last(CastDMRActivity.class), "cast-picture-png").getPixel(960, 540);
        assertEquals(Color.RED, pixel);

        // The same session loads the next picture into the same kind of screen.
        engine.call(() -> CastBridge.loadMedia(session, "{\"contentId\":\"" + jpeg + "\",\"contentType\":\"image/jpeg\"}", true, 0.0));
        engine.pumpUntil(() -> NativeCalls.last("cast.state(5,").equals("cast.state(5,1,)"));
        pixel = Engine.screenshot(engine.last(CastDMRActivity.class), "cast-picture-jpeg").getPixel(960, 540);
        // JPEG is lossy, so blue and red are checked to within 8 of 255 and 0 rather than exactly.
        assertEquals(255, Color.blue(pixel), 8);
        assertEquals(0, Color.red(pixel), 8);

        // No context is registered for this path on the server, so the request gets an error
        // status.
        String missing = png.replace("photo.png", "missing.png");
        engine.call(() -> CastBridge.loadMedia(session, "{\"contentId\":\"" + missing + "\",\"contentType\":\"image/png\"}", true, 0.0));
        // The failure is reported as state 0 with reason ERROR. The spinner is hidden and the
        // screen stays open.
        engine.pumpUntil(() -> NativeCalls.last("cast.state(5,").equals("cast.state(5,0,ERROR)"));
        CastDMRActivity screen = engine.last(CastDMRActivity.class);
        assertEquals(View.GONE, screen.imageProgressBar.getVisibility());
        assertFalse(screen.isFinishing());
    }

    @Test
    public void webAppCommandOpensItsPageAndFinishCloses() {
        String page = "http://127.0.0.1:9/receiver.html";
        engine.call(() -> CastBridge.sendCommand(8L, "APP1", page, ""));
        CastMediaShellActivity screen = engine.last(CastMediaShellActivity.class);
        WebView web = screen.findViewById(R.id.webView);
        // Only the URL handed to the WebView is checked; the page itself is never fetched here.
        assertEquals(page, shadowOf(web).getLastLoadedUrl());
        // The user agent carries MirrCast(app id, session), here APP1 and 8.
        assertTrue(web.getSettings().getUserAgentString().contains("MirrCast(APP1,8)"));

        // Finishing with the same session id, 8, closes the shell screen.
        engine.call(() -> CastBridge.finishCastMediaShell(8L, ""));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void mirrorSessionOpensMirrorScreenTakesFrameSizeAndStops() {
        long session = 21L;
        // This call with a new session id starts CastMirrorActivity, which keeps that id.
        engine.call(() -> CastBridge.endSession(session, ""));
        CastMirrorActivity screen = engine.last(CastMirrorActivity.class);
        assertEquals(session, screen.sessionId);

        // The 1280×720 frame size reaches the surface view's video width and height.
        engine.call(() -> CastBridge.setMirrorFrame(session, 1280, 720, 0));
        assertEquals(1280, screen.surfaceView.videoWidth);
        assertEquals(720, screen.surfaceView.videoHeight);

        // After stopSession, the screen is finishing within 100 ms of clock.
        engine.call(() -> CastBridge.stopSession(session));
        engine.pumpFor(100);
        assertTrue(screen.isFinishing());
    }
}
