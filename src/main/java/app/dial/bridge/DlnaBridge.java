/*
 * Static renderer actions that forward DLNA commands to the app's player activities. openMedia
 * works out a MIME type and a media kind from the URL and its DIDL-Lite metadata, then drives
 * ExoPlayerActivity for video when the configured player is 0, or DMRActivity otherwise, and sends
 * the chosen activity a NativeDlna.ItemBean. play, pause, seek, stop, setVolume and setMuted send
 * a message to both DMRActivity.instance and ExoPlayerActivity.instance when each exists, each in
 * its own try block. Every action sends messages only when NativeDlna.actionImp is non-null, and
 * the getters return NativeDlna static fields instead of querying a player.
 */
package app.dial.bridge;

import android.content.Context;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.util.Xml;
import android.webkit.MimeTypeMap;

import com.renrilin.receiver.protocol.activity.DMRActivity;
import com.renrilin.receiver.protocol.activity.ExoPlayerActivity;
import com.renrilin.receiver.protocol.core.NativeDlna;
import com.velderex.receiver.app.VeldeRexAppImpl;

import java.io.StringReader;

import org.xmlpull.v1.XmlPullParser;

public class DlnaBridge {

    public static native void h(Context context, String first, String second, int value);

    public static native void h();

    public static native void h(boolean flag);

    public static native void h(int value);

    public static native void i(int value);

    public static native void j(int value);

    public static native void j();

    public static native void k();

    /**
     * An empty or null url makes the method do nothing. Metadata is optional: when it is empty or
     * fails to parse, the MIME type comes from the URL's file extension, and when that also fails
     * it defaults to video/mp4.
     */
    public static void openMedia(String url, String metadata) {
        // 1 = audio, 2 = image, 3 = video
        int type = 3;
        String mimeType = null;
        if (!TextUtils.isEmpty(url)) {
            if (!TextUtils.isEmpty(metadata))
                try {
                    XmlPullParser parser = Xml.newPullParser();
                    // Namespace processing is on, so getName() returns local names and "res"
                    // matches regardless of prefix; DOCDECL processing is off, so a DOCTYPE in the
                    // metadata is not processed.
                    parser.setFeature("http://xmlpull.org/v1/doc/features.html#process-namespaces", true);
                    parser.setFeature("http://xmlpull.org/v1/doc/features.html#process-docdecl", false);
                    parser.setInput(new StringReader(metadata));
                    int state = parser.getEventType();
                    while (true) {
                        if (state == XmlPullParser.END_DOCUMENT)
                            break;
                        // Each start tag is inspected in document order; with several res elements
                        // the last one having at least three fields sets mimeType, and with
                        // several class elements the last audio or image match sets the kind.
                        if (state == XmlPullParser.START_TAG) {
                            String name = parser.getName();
                            if ("res".equals(name)) {
                                String info = parser.getAttributeValue(null, "protocolInfo");
                                if (!TextUtils.isEmpty(info)) {
                                    // protocolInfo has the form
                                    // protocol:network:contentFormat:additionalInfo, and the third
                                    // field is the MIME type; "http-get:*:audio/mpeg:*" yields
                                    // audio/mpeg. The limit of 4 keeps colons inside the last
                                    // field from creating extra parts.
                                    String[] parts = info.split(":", 4);
                                    if (parts.length >= 3)
                                        mimeType = parts[2];
                                }
                            } else if ("class".equals(name)) {
                                // nextText() leaves the parser on the element's end tag, so the
                                // parser.next() below continues after the class element.
                                String content = parser.nextText();
                                if (!TextUtils.isEmpty(content))
                                    if (content.startsWith("object.item.audioItem"))
                                        type = 1;
                                    else if (content.startsWith("object.item.imageItem"))
                                        type = 2;
                            }
                        }
                        state = parser.next();
                    }
                } catch (Throwable t) {
                    Log.d("DMR_JAVA", "Unable to parse DIDL metadata", t);
                }
            // Fallback to the URL's extension, for example "clip.mp3" gives "mp3" and then the
            // platform's type for it; a URL without a recognizable extension, or one the map does
            // not know, leaves mimeType null.
            if (TextUtils.isEmpty(mimeType)) {
                String extension = MimeTypeMap.getFileExtensionFromUrl(url);
                if (!TextUtils.isEmpty(extension)) {
                    mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
                    if (TextUtils.isEmpty(mimeType))
                        mimeType = null;
                } else {
                    mimeType = null;
                }
            }
            // After this default every item has a MIME type, so the startsWith checks below never
            // see null.
            if (TextUtils.isEmpty(mimeType))
                mimeType = "video/mp4";
            NativeDlna.ItemBean item = new NativeDlna.ItemBean();
            // ItemBean is filled as title = URL, url = MIME type, position = media kind (1, 2 or
            // 3); anything reading the item must take the values from these slots.
            item.title = url;
            item.url = mimeType;
            item.position = type;
            // The MIME prefix overrides the DIDL class: class videoItem with protocolInfo
            // audio/mpeg ends with position 1. Any other MIME, including the video/mp4 default,
            // keeps the class-derived kind.
            if (mimeType.startsWith("audio/")) {
                item.position = 1;
            } else if (mimeType.startsWith("image/")) {
                item.position = 2;
            }
            if (NativeDlna.actionImp != null) {
                // Only video (position 3) goes to ExoPlayerActivity, and only when
                // getDlnaPlaybackPlayer() returns 0; audio, images, and video under any other
                // setting go to DMRActivity.
                if (VeldeRexAppImpl.getMediaApp().getConfig().getDlnaPlaybackPlayer() == 0 && item.position == 3) {
                    try {
                        // Any running ExoPlayerActivity is stopped before the new launch, then
                        // instance is read again; if it is still null, no message is sent and the
                        // item is not delivered.
                        ExoPlayerActivity.stopInstance();
                        ExoPlayerActivity.launchActivity(0L, true);
                        ExoPlayerActivity activity = ExoPlayerActivity.instance;
                        if (activity != null) {
                            Message msg = Message.obtain(activity.handler, 1);
                            msg.obj = item;
                            ExoPlayerActivity.sendMessageAndWait(activity.handler, msg);
                        }
                    } catch (Throwable ex) {
                        Log.e("ExoPlayerActivity", "", ex);
                    }
                } else {
                    boolean muted = DMRActivity.muted;
                    try {
                        // For video, an existing DMRActivity gets postUiAction and is removed from
                        // instance under DMRActivity.lock, so ensureInstance below starts from
                        // null; audio and images keep the existing instance.
                        if (item.position == 3) {
                            try {
                                synchronized (DMRActivity.lock) {
                                    if (DMRActivity.instance != null) {
                                        DMRActivity.instance.postUiAction();
                                        DMRActivity.instance = null;
                                    }
                                }
                            } catch (Throwable ex) {
                                Log.e("DMRActivity", "", ex);
                            }
                        }
                        DMRActivity.ensureInstance();
                        DMRActivity activity = DMRActivity.instance;
                        if (activity != null) {
                            Message msg = Message.obtain(activity.handler5, 1);
                            msg.obj = item;
                            DMRActivity.dispatchAndWait(activity.handler5, msg);
                        }
                    } catch (Throwable ex) {
                        Log.e("DMRActivity", "", ex);
                    }
                }
            }
        }
    }

    /**
     * Sends code 2 to DMRActivity's handler5 and code 2 with arg1 = 1 to ExoPlayerActivity's
     * handler, each only if that instance exists; a failure on one side does not stop the other.
     */
    public static void play() {
        if (NativeDlna.actionImp != null) {
            boolean muted = DMRActivity.muted;
            try {
                DMRActivity activity = DMRActivity.instance;
                if (activity != null) {
                    Message msg = Message.obtain(activity.handler5, 2);
                    msg.obj = new Object();
                    DMRActivity.dispatchAndWait(activity.handler5, msg);
                }
            } catch (Throwable ex) {
                Log.e("DMRActivity", "", ex);
            }
            boolean fullVolume = ExoPlayerActivity.fullVolume;
            try {
                ExoPlayerActivity activity = ExoPlayerActivity.instance;
                if (activity != null) {
                    Message msg = Message.obtain(activity.handler, 2);
                    msg.arg1 = 1;
                    msg.obj = new Object();
                    ExoPlayerActivity.sendMessageAndWait(activity.handler, msg);
                }
            } catch (Throwable ex) {
                Log.e("ExoPlayerActivity", "", ex);
            }
        }
    }

    /**
     * Mirrors play: DMRActivity gets code 3, while ExoPlayerActivity gets the same code 2 with
     * arg1 = 0, so for that player arg1 alone separates play from pause.
     */
    public static void pause() {
        if (NativeDlna.actionImp != null) {
            boolean muted = DMRActivity.muted;
            try {
                DMRActivity activity = DMRActivity.instance;
                if (activity != null) {
                    Message msg = Message.obtain(activity.handler5, 3);
                    msg.obj = new Object();
                    DMRActivity.dispatchAndWait(activity.handler5, msg);
                }
            } catch (Throwable ex) {
                Log.e("DMRActivity", "", ex);
            }
            boolean fullVolume = ExoPlayerActivity.fullVolume;
            try {
                ExoPlayerActivity activity = ExoPlayerActivity.instance;
                if (activity != null) {
                    Message msg = Message.obtain(activity.handler, 2);
                    msg.arg1 = 0;
                    msg.obj = new Object();
                    ExoPlayerActivity.sendMessageAndWait(activity.handler, msg);
                }
            } catch (Throwable ex) {
                Log.e("ExoPlayerActivity", "", ex);
            }
        }
    }

    /**
     * The position is truncated to an int for both players, so 42.8 becomes 42; DMRActivity gets
     * code 5 and ExoPlayerActivity code 4, each with the value in arg1.
     */
    public static void seek(float position) {
        if (NativeDlna.actionImp != null) {
            boolean muted = DMRActivity.muted;
            try {
                DMRActivity activity = DMRActivity.instance;
                if (activity != null) {
                    Message msg = Message.obtain(activity.handler5, 5);
                    msg.obj = new Object();
                    msg.arg1 = (int)position;
                    DMRActivity.dispatchAndWait(activity.handler5, msg);
                }
            } catch (Throwable ex) {
                Log.e("DMRActivity", "", ex);
            }
            boolean fullVolume = ExoPlayerActivity.fullVolume;
            try {
                ExoPlayerActivity activity = ExoPlayerActivity.instance;
                if (activity != null) {
                    Message msg = Message.obtain(activity.handler, 4);
                    msg.obj = new Object();
                    msg.arg1 = (int)position;
                    ExoPlayerActivity.sendMessageAndWait(activity.handler, msg);
                }
            } catch (Throwable ex) {
                Log.e("ExoPlayerActivity", "", ex);
            }
        }
    }

    /**
     * The codes differ per player: 4 for DMRActivity and 3 for ExoPlayerActivity.
     */
    public static void stop() {
        if (NativeDlna.actionImp != null) {
            boolean muted = DMRActivity.muted;
            try {
                DMRActivity activity = DMRActivity.instance;
                if (activity != null) {
                    Message msg = Message.obtain(activity.handler5, 4);
                    msg.obj = new Object();
                    DMRActivity.dispatchAndWait(activity.handler5, msg);
                }
            } catch (Throwable ex) {
                Log.e("DMRActivity", "", ex);
            }
            boolean fullVolume = ExoPlayerActivity.fullVolume;
            try {
                ExoPlayerActivity activity = ExoPlayerActivity.instance;
                if (activity != null) {
                    Message msg = Message.obtain(activity.handler, 3);
                    msg.obj = new Object();
                    ExoPlayerActivity.sendMessageAndWait(activity.handler, msg);
                }
            } catch (Throwable th) {
                Log.e("ExoPlayerActivity", "", th);
            }
        }
    }

    /**
     * Returns NativeDlna.state rather than asking either player, so the value is only as current
     * as the last write to that field; getDuration reads NativeDlna.count the same way.
     */
    public static float getPosition() {
        return NativeDlna.state;
    }

    public static float getDuration() {
        return NativeDlna.count;
    }

    /**
     * Returns the level stored by setVolume after its int cast, so setVolume(37.6f) reads back as
     * 37.0.
     */
    public static float getVolume() {
        return NativeDlna.defaultLimit;
    }

    /**
     * The input is divided by 100 before reaching the players, so 50 becomes 0.5; defaultLimit is
     * updated even when actionImp is null.
     */
    public static void setVolume(float volume) {
        NativeDlna.defaultLimit = (int) volume;
        if (NativeDlna.actionImp != null) {
            float factor = volume / 100.0F;
            try {
                DMRActivity.volume = factor;
                DMRActivity activity = DMRActivity.instance;
                if (activity != null) {
                    Message m = Message.obtain(activity.handler5, 6);
                    // The message carries no level; each player's static volume field is written
                    // just before its own send, which is the only way the new value reaches it.
                    m.obj = new Object();
                    DMRActivity.dispatchAndWait(activity.handler5, m);
                }
            } catch (Throwable th) {
                Log.e("DMRActivity", "", th);
            }
            try {
                ExoPlayerActivity.volume = factor;
                ExoPlayerActivity activity = ExoPlayerActivity.instance;
                if (activity != null) {
                    Message m = Message.obtain(activity.handler, 5);
                    m.obj = new Object();
                    ExoPlayerActivity.sendMessageAndWait(activity.handler, m);
                }
            } catch (Throwable th) {
                Log.e("ExoPlayerActivity", "", th);
            }
        }
    }

    /**
     * Only mute == 1 counts as muted, so 0, 2 or -1 all unmute. The flag is written to
     * NativeDlna.enabled, DMRActivity.muted and ExoPlayerActivity.fullVolume before each activity
     * gets its message, code 7 and code 6 respectively.
     */
    public static void setMuted(int mute) {
        boolean flag = (mute == 1);
        NativeDlna.enabled = flag;
        if (NativeDlna.actionImp != null) {
            boolean muted = DMRActivity.muted;
            boolean newMute = (mute == 1);
            try {
                DMRActivity.muted = newMute;
                DMRActivity activity = DMRActivity.instance;
                if (activity != null) {
                    Message m = Message.obtain(activity.handler5, 7);
                    m.obj = new Object();
                    DMRActivity.dispatchAndWait(activity.handler5, m);
                }
            } catch (Throwable th) {
                Log.e("DMRActivity", "", th);
            }
            boolean full = ExoPlayerActivity.fullVolume;
            boolean fullNew = (mute == 1);
            try {
                ExoPlayerActivity.fullVolume = fullNew;
                ExoPlayerActivity activity = ExoPlayerActivity.instance;
                if (activity != null) {
                    Message m = Message.obtain(activity.handler, 6);
                    m.obj = new Object();
                    ExoPlayerActivity.sendMessageAndWait(activity.handler, m);
                }
            } catch (Throwable th) {
                Log.e("ExoPlayerActivity", "", th);
            }
        }
    }

    /**
     * Reports NativeDlna.enabled as 1 or 0, so it echoes the last setMuted call normalized:
     * setMuted(2) reads back 0.
     */
    public static int isMuted() {
        return NativeDlna.enabled ? 1 : 0;
    }
}
