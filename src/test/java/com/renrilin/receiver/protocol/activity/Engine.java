package com.renrilin.receiver.protocol.activity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.SurfaceTexture;
import android.os.Looper;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;

import com.base.env.EnvManager;
import com.base.util.SpHelper;
import com.sun.net.httpserver.HttpServer;
import com.tv.casttv.env.ReleaseEnv;
import com.tv.common.ad.AdManager;
import com.velderex.receiver.app.VeldeRexAppImpl;

import org.junit.rules.ExternalResource;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Plays the native engine's part in the screen tests: a callback runs on its own thread, as the
 * engine calls it, while the main looper starts the screens it asks for and runs their messages.
 * Also serves media over loopback HTTP. As a rule it starts the receiver before each test and
 * closes the screens and the server after it.
 */
final class Engine extends ExternalResource {
    final List<ActivityController<? extends Activity>> started = new ArrayList<>();
    final List<String> requests = Collections.synchronizedList(new ArrayList<>());
    final List<Runnable> shown = new ArrayList<>();
    HttpServer server;

    /** Runs the callback on an engine thread and pumps the main looper until it returns. */
    void call(Runnable callback) {
        Thread thread = new Thread(callback, "engine");
        thread.start();
        pumpUntil(() -> !thread.isAlive());
        // What the callback queued without waiting runs now.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Starts the activities asked for and lets the clock run until the condition holds (30 s at most). */
    void pumpUntil(BooleanSupplier done) {
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        for (int i = 0; i < 3000 && !done.getAsBoolean(); i++) {
            Intent intent;
            while ((intent = app.getNextStartedActivity()) != null) {
                if (intent.getComponent() != null) {
                    started.add(Robolectric.buildActivity(activityClass(intent), intent).setup());
                }
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            try {
                Thread.sleep(2);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        if (!done.getAsBoolean()) {
            throw new AssertionError("not reached within 30 s of the clock");
        }
    }

    @SuppressWarnings("unchecked")
    <T extends Activity> T last(Class<T> type) {
        for (int i = started.size() - 1; i >= 0; i--) {
            Activity a = started.get(i).get();
            if (type.isInstance(a)) {
                return (T) a;
            }
        }
        throw new AssertionError("no " + type.getSimpleName() + " was started");
    }

    /** Serves body at /media/<name> on 127.0.0.1 and returns its URL. */
    String serve(String name, String type, byte[] body) throws Exception {
        if (server == null) {
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            server.start();
        }
        server.createContext("/media/" + name, exchange -> {
            requests.add(exchange.getRequestMethod() + " " + exchange.getRequestURI());
            exchange.getResponseHeaders().add("Content-Type", type);
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/media/" + name;
    }

    /** Plays the compositor: gives the player's TextureView its surface (taken back in stop()). */
    void showSurface(View videoView) {
        TextureView texture = find((ViewGroup) videoView, TextureView.class);
        SurfaceTexture surface = new SurfaceTexture(0);
        texture.getSurfaceTextureListener().onSurfaceTextureAvailable(surface, 1920, 1080);
        shown.add(() -> texture.getSurfaceTextureListener().onSurfaceTextureDestroyed(surface));
    }

    static <T extends View> T find(ViewGroup group, Class<T> type) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (type.isInstance(child)) {
                return type.cast(child);
            }
            if (child instanceof ViewGroup) {
                T found = find((ViewGroup) child, type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** A 64×48 picture of one colour, as a PNG or JPEG file. */
    static byte[] picture(Bitmap.CompressFormat format, int color) {
        Bitmap bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(format, 100, out);
        return out.toByteArray();
    }

    /** Draws the screen at 1920×1080 (under @GraphicsMode(NATIVE)) into target/<name>.png and returns it. */
    static Bitmap screenshot(Activity screen, String name) throws Exception {
        View root = screen.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1920, 1080);
        Bitmap bitmap = Bitmap.createBitmap(1920, 1080, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (OutputStream out = new FileOutputStream("target/" + name + ".png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return bitmap;
    }

    /** Robolectric's stand-in for the platform player knows this URL as media of the given length. */
    static void knowMedia(String url, int durationMs) {
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(durationMs, 0));
    }

    static Object field(Object owner, String name) throws ReflectiveOperationException {
        Field f = owner.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(owner);
    }

    @Override
    protected void before() throws ReflectiveOperationException {
        // The main screen makes the process-wide AdManager; an earlier test's may be left. These
        // screens run as before the main screen starts: no ad comes ahead of the media.
        Field ads = AdManager.class.getDeclaredField("instance");
        ads.setAccessible(true);
        ads.set(null, null);
        VeldeRexAppImpl app = VeldeRexAppImpl.getMediaApp();
        // What MirrorCastApplication.onCreate sets up for the screens.
        SpHelper.createInstance(app);
        EnvManager.getInstance().setEnv(new ReleaseEnv());
        app.getAirReceiverProcess();
    }

    /** Closes the screens a test opened (their statics outlive the test) and the server. */
    @Override
    protected void after() {
        shown.forEach(Runnable::run);
        for (ActivityController<? extends Activity> screen : started) {
            screen.pause().stop().destroy();
        }
        if (server != null) {
            server.stop(0);
        }
    }

    /** Lets the clock run for the given time while starting what is asked for. */
    void pumpFor(long millis) {
        for (long t = 0; t < millis; t += 1000) {
            long[] left = {Math.min(1000, millis - t) / 10};
            pumpUntil(() -> left[0]-- <= 0);
        }
    }

    /** Ten seconds of 8 kHz mono 16-bit silence as a WAV file. */
    static byte[] wav() {
        int samples = 10 * 8000;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int dataLen = samples * 2;
        writeAscii(out, "RIFF");
        writeInt(out, 36 + dataLen);
        writeAscii(out, "WAVEfmt ");
        writeInt(out, 16);
        writeShort(out, 1);
        writeShort(out, 1);
        writeInt(out, 8000);
        writeInt(out, 16000);
        writeShort(out, 2);
        writeShort(out, 16);
        writeAscii(out, "data");
        writeInt(out, dataLen);
        out.write(new byte[dataLen], 0, dataLen);
        return out.toByteArray();
    }

    private static void writeAscii(ByteArrayOutputStream out, String s) {
        for (char c : s.toCharArray()) out.write(c);
    }

    private static void writeInt(ByteArrayOutputStream out, int v) {
        writeShort(out, v & 0xffff);
        writeShort(out, v >>> 16);
    }

    private static void writeShort(ByteArrayOutputStream out, int v) {
        out.write(v & 0xff);
        out.write((v >>> 8) & 0xff);
    }

    private static Class<? extends Activity> activityClass(Intent intent) {
        try {
            return Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }
}
