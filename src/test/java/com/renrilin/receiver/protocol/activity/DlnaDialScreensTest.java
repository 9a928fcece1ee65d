/*
 * Drives the DLNA renderer and the DIAL YouTube launcher through their bridges, as the engine
 * calls them. Each callback runs on an engine thread through the Engine rule, and the test then
 * checks the screen it opened and the values the bridge reports back. The screen is chosen from
 * the DIDL-Lite metadata or, when there is none, from the URL. Video uses a real WAV file decoded
 * by ExoPlayer, while audio relies on a length given to Robolectric's MediaPlayer. Picture
 * outcomes are read from the dlna.state lines that NativeCalls records.
 */
package com.renrilin.receiver.protocol.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.webkit.WebView;

import com.renrilin.receiver.protocol.R;
import com.renrilin.receiver.protocol.core.NativeCalls;
import com.velderex.receiver.app.VeldeRexAppImpl;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import app.dial.bridge.DialYouTubeBridge;
import app.dial.bridge.DlnaBridge;

/** Native DLNA and DIAL callbacks as the engine makes them, and the screens they open. */
@RunWith(RobolectricTestRunner.class)
@Config(application = VeldeRexAppImpl.class, shadows = NativeCalls.ShadowDlnaBridge.class)
public class DlnaDialScreensTest {
    /**
     * A new rule is made for each test. It prepares the receiver, then closes every screen it
     * started and stops the server afterwards.
     */
    @Rule
    public final Engine engine = new Engine();

    /**
     * Builds a minimal DIDL-Lite document with a single item. The upnp:class and the MIME type in
     * protocolInfo are the two values the tests vary to pick a screen.
     */
    private static String didl(String upnpClass, String mime) {
        return "<DIDL-Lite xmlns=\"urn:schemas-upnp-org:metadata-1-0/DIDL-Lite/\" xmlns:upnp=\"urn:schemas-upnp-org:metadata-1-0/upnp/\">"
                + "<item><upnp:class>" + upnpClass + "</upnp:class><res protocolInfo=\"http-get:*:" + mime + ":*\">x</res></item></DIDL-Lite>";
    }

    @Test
    public void videoPlaysInExoPlayerAndTakesTransportAndRenderingControls() throws Exception {
        // The WAV file is real: 80000 samples at 8000 Hz give the 10-second duration that
        // ExoPlayer reads from the file itself.
        String url = engine.serve("film.wav", "audio/wav", Engine.wav());
        // A videoItem class sends the URL to ExoPlayerActivity in DMR mode, even though the server
        // labels the body audio/wav.
        engine.call(() -> DlnaBridge.openMedia(url, didl("object.item.videoItem.movie", "video/mp4")));
        ExoPlayerActivity screen = engine.last(ExoPlayerActivity.class);
        assertTrue(screen.dmrMode);
        engine.pumpUntil(() -> DlnaBridge.getDuration() > 0);
        // The first request the server logged is the GET for the file, which shows the player
        // fetched it over HTTP.
        assertTrue(engine.requests.get(0).startsWith("GET /media/film.wav"));
        assertEquals(10f, DlnaBridge.getDuration(), 0f);

        engine.call(DlnaBridge::play);
        assertTrue(screen.player.getPlayWhenReady());
        engine.call(DlnaBridge::pause);
        assertFalse(screen.player.getPlayWhenReady());
        // Seek takes seconds: 2f becomes a position of 2000 ms.
        engine.call(() -> DlnaBridge.seek(2f));
        assertEquals(2000, screen.player.getCurrentPosition());

        // Volume is given on a 0–100 scale, so 50 becomes a gain of 0.5.
        engine.call(() -> DlnaBridge.setVolume(50f));
        assertEquals(0.5f, screen.player.getVolume(), 0f);
        // Muted is an int, 1 or 0. Unmuting brings back the 0.5 that was set before.
        engine.call(() -> DlnaBridge.setMuted(1));
        assertEquals(0f, screen.player.getVolume(), 0f);
        engine.call(() -> DlnaBridge.setMuted(0));
        assertEquals(0.5f, screen.player.getVolume(), 0f);

        // Stopping releases the player (the field becomes null), and the reported position falls
        // back to 0.
        engine.call(DlnaBridge::stop);
        assertNull(screen.player);
        assertEquals(0f, DlnaBridge.getPosition(), 0f);
    }

    @Test
    public void audioOpensRendererScreenAndTakesControls() throws Exception {
        String url = engine.serve("tune.mp3", "audio/mpeg", new byte[1024]);
        // 90000 ms is registered here, and the bridge reports it below as 90f seconds.
        Engine.knowMedia(url, 90000);
        // An audioItem class opens DMRActivity with its player overlay visible.
        engine.call(() -> DlnaBridge.openMedia(url, didl("object.item.audioItem.musicTrack", "audio/mpeg")));
        DMRActivity screen = engine.last(DMRActivity.class);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.player_overlay).getVisibility());

        engine.call(DlnaBridge::play);
        // Waits for the audio player's playState to reach 3.
        engine.pumpUntil(() -> screen.audioPlayer.playState == 3);
        engine.call(() -> DlnaBridge.seek(10f));
        engine.pumpFor(1000);
        // A seek to 10 s plus 1000 ms of clock gives about 11 s, within 1 s.
        assertEquals(11f, DlnaBridge.getPosition(), 1f);
        assertEquals(90f, DlnaBridge.getDuration(), 0f);
        engine.call(DlnaBridge::pause);
        assertFalse(screen.audioPlayer.mediaPlayer.isPlaying());

        engine.call(DlnaBridge::stop);
        // Stopping drops the MediaPlayer, and the screen is only expected to be finishing after
        // 7100 ms of clock.
        assertNull(screen.audioPlayer.mediaPlayer);
        engine.pumpFor(7100);
        assertTrue(screen.isFinishing());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void picturesShowInTurnAndAMissingOneStops() throws Exception {
        String png = engine.serve("photo.png", "image/png", Engine.picture(Bitmap.CompressFormat.PNG, Color.RED));
        String jpeg = engine.serve("photo.jpg", "image/jpeg", Engine.picture(Bitmap.CompressFormat.JPEG, Color.BLUE));
        engine.call(() -> DlnaBridge.openMedia(png, didl("object.item.imageItem.photo", "image/png")));
        // Waits for the last DLNA state line to read 0.
        engine.pumpUntil(() -> NativeCalls.last("dlna.state(").equals("dlna.state(0)"));
        int pixel = Engine.screenshot(engine.last(DMRActivity.class), "dlna-picture-png").getPixel(960, 540);
        assertEquals(Color.RED, pixel);

        // No metadata: the kind comes from the URL's extension.
        engine.call(() -> DlnaBridge.openMedia(jpeg, ""));
        engine.pumpUntil(() -> NativeCalls.last("dlna.state(").equals("dlna.state(0)"));
        pixel = Engine.screenshot(engine.last(DMRActivity.class), "dlna-picture-jpeg").getPixel(960, 540);
        assertEquals(255, Color.blue(pixel), 8);
        assertEquals(0, Color.red(pixel), 8);

        engine.call(() -> DlnaBridge.openMedia(png.replace("photo.png", "missing.png"), didl("object.item.imageItem.photo", "image/png")));
        // A failed picture is reported as state 3. The spinner is hidden and the screen stays
        // open.
        engine.pumpUntil(() -> NativeCalls.last("dlna.state(").equals("dlna.state(3)"));
        DMRActivity screen = engine.last(DMRActivity.class);
        assertEquals(View.GONE, screen.imageProgressBar.getVisibility());
        assertFalse(screen.isFinishing());
    }

    @Test
    public void youTubeStartOpensTvPageAndStopCloses() {
        // The first argument becomes the query of the TV page URL.
        engine.call(() -> DialYouTubeBridge.startYouTube("v=abc123", ""));
        YouTubeDialActivity screen = engine.last(YouTubeDialActivity.class);
        WebView web = screen.findViewById(R.id.webView);
        assertEquals("https://www.youtube.com/tv?v=abc123", shadowOf(web).getLastLoadedUrl());
        // The launcher reports YouTube as running while its page is open.
        assertTrue(DialYouTubeBridge.isYouTubeRunning());
        // Video ids are case-sensitive: another id that differs only in case is loaded.
        engine.call(() -> DialYouTubeBridge.startYouTube("v=ABC123", ""));
        assertEquals("https://www.youtube.com/tv?v=ABC123", shadowOf(web).getLastLoadedUrl());

        // Stopping clears the running flag at once, and the screen is finishing within 100 ms of
        // clock.
        engine.call(DialYouTubeBridge::stopYouTube);
        assertFalse(DialYouTubeBridge.isYouTubeRunning());
        engine.pumpFor(100);
        assertTrue(screen.isFinishing());
    }
}
