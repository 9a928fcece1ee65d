/*
 * Java front end for a native media player. The native side stores its state pointer in
 * mNativeContext and reports events through postEventFromNative. Those events are queued on an
 * EventHandler2 bound to a looper, which turns them into listener callbacks on that looper's
 * thread. Playback calls also track a wake lock and the surface's keep-screen-on flag through
 * stayAwake. Content media URIs are opened as file descriptors and passed to native code as
 * /proc/self/fd paths, and the descriptor stays open until the next source change, reset, release
 * or finalize.
 */
package com.velderex.vplayer;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.ParcelFileDescriptor;
import android.os.PowerManager;
import android.util.Log;
import android.view.Surface;
import android.view.SurfaceHolder;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.Map;

public class MediaPlayer {

    public static final int AV_DROP_LEVEL_DROP_FRAME = 2;
    public static final int AV_DROP_LEVEL_NONE = 0;
    public static final int AV_DROP_LEVEL_SKIP_DECODE = 1;

    /**
     * Event code carried in msg.what. It shares the value 100 with MEDIA_ERROR_SERVER_DIED, but
     * that constant is compared with arg1, not what.
     */
    private static final int MEDIA_ERROR = 100;


    public interface OnCompletionListener {
        void onCompletion(MediaPlayer mp);
    }
    public static final int MEDIA_ERROR_INVALID_DATA = -1094995529;

    public static final int MEDIA_INFO_NOT_SEEKABLE = 801;
    public static final int MEDIA_INFO_METADATA_UPDATE = 802;

    public static final int MEDIA_INFO_BAD_INTERLEAVING = 800;


    /**
     * 重置
     */
    public void reset() {
        // The wake lock is dropped and the native player reset before the content descriptor is
        // closed, so native code gives up the /proc/self/fd path before the descriptor behind it
        // goes away.
        stayAwake(false);
        _reset();
        closeContentDataSource();

        // make sure none of the listeners get called anymore
        mEventHandler.removeCallbacksAndMessages(null);
    }

    private native void _reset();

    private native void _setDataSource(String path, String[] keys, String[] values);
    private native void _setVideoSurface(Surface surface);
    public native void prepare();
    public native void prepareAsync();
    private native void _start();
    private native void _stop();


    public native boolean isPlaying();
    public native int getVideoWidth();
    public native int getVideoHeight();
    public native int getCurrentPosition();
    public native int getDuration();
    public native void setAudioStreamType(int streamtype);
    public native void seekTo(int msec);
    private native void _pause();
    public interface OnPreparedListener {
        void onPrepared(MediaPlayer mp);
    }

    public interface OnBufferingUpdateListener {
        void onBufferingUpdate(MediaPlayer mp, int percent);
    }

    public interface OnSeekCompleteListener {
        void onSeekComplete(MediaPlayer mp);
    }

    public interface OnVideoSizeChangedListener {
        void onVideoSizeChanged2(MediaPlayer mp, int width, int height);
    }

    public interface OnErrorListener {
        boolean onError(MediaPlayer mp, int what, int extra);
    }

    public interface OnInfoListener {
        boolean onInfo(MediaPlayer mp, int what, int extra);
    }

    public static final int MEDIA_ERROR_NOT_VALID_FOR_PROGRESSIVE_PLAYBACK = 200;
    public static final int MEDIA_ERROR_SERVER_DIED = 100;
    public static final int MEDIA_ERROR_PROTOCOL_NOT_FOUND = -1330794744;
    /**
     * Unspecified media player error.
     */
    public static final int MEDIA_ERROR_UNKNOWN = 1;


    public static final int MEDIA_INFO_FRAMERATE_AUDIO = 901;

    public static final int MEDIA_INFO_FRAMERATE_VIDEO = 900;

    /**
     * Unspecified media player info.
     */
    public static final int MEDIA_INFO_UNKNOWN = 1;


    /**
     * The video track is lagging; info events with this code are not logged.
     */
    public static final int MEDIA_INFO_VIDEO_TRACK_LAGGING = 700;
    /**
     * Values native code passes as 'what' and handleMessage switches on. MEDIA_INFO shares the
     * value 200 with MEDIA_ERROR_NOT_VALID_FOR_PROGRESSIVE_PLAYBACK, which is an arg1 code.
     */
    private static final int MEDIA_NOP = 0; // interface test message
    private static final int MEDIA_PLAYBACK_COMPLETE = 2;
    private static final int MEDIA_PREPARED = 1;
    private static final int MEDIA_SEEK_COMPLETE = 4;
    private static final int MEDIA_SET_VIDEO_SIZE = 5;
    private static final int MEDIA_INFO = 200;
    private static final int MEDIA_BUFFERING_UPDATE = 3;
    private static final String TAG = "MediaPlayer";
    /**
     * Zero means there is no native player, and handleMessage drops any event that arrives in that
     * state.
     */
    private long mNativeContext; // accessed by native methods

    static {
        // Runs once when the class is initialized, before any constructor reaches native_setup.
        native_init();
    }

    //native方法初始化
    private static final native void native_init();
    private final native void native_setup(Object mediaplayer_this);
    private final native void native_finalize();

    private EventHandler2 mEventHandler;
    private OnPreparedListener mOnPreparedListener;
    private OnCompletionListener mOnCompletionListener;
    private OnBufferingUpdateListener mOnBufferingUpdateListener;
    private OnSeekCompleteListener mOnSeekCompleteListener;
    private OnInfoListener mOnInfoListener;
    private OnErrorListener mOnErrorListener;
    private OnVideoSizeChangedListener mOnVideoSizeChangedListener;

    private boolean mScreenOnWhilePlaying;
    private boolean mStayAwake;
    private PowerManager.WakeLock mWakeLock = null;
    private SurfaceHolder mSurfaceHolder;
    private Surface mSurface;
    private ParcelFileDescriptor mContentDataSource;
    /**
     * The lock is acquired only when not held and released only when held, so repeated calls with
     * the same flag change nothing. mStayAwake is recorded even without a wake lock, so the
     * screen-on flag still follows playback.
     */
    public void stayAwake(boolean stay) {
        if (mWakeLock != null) {
            if (stay && !mWakeLock.isHeld()) {
                mWakeLock.acquire();
            } else if (!stay && mWakeLock.isHeld()) {
                mWakeLock.release();
            }
        }
        mStayAwake = stay;
        updateSurfaceScreenOn();
    }
    private void updateSurfaceScreenOn() {
        if (mSurfaceHolder != null) {
            // The screen is kept on only while both flags are true. For example, after
            // setScreenOnWhilePlaying(true), a pause sets mStayAwake to false and turns the flag
            // off.
            mSurfaceHolder.setKeepScreenOn(mScreenOnWhilePlaying && mStayAwake);
        }
    }
    private String contentUriPath(Context context, Uri contentUri) {

        // Any earlier descriptor is closed first, so at most one content descriptor is held at a
        // time.
        closeContentDataSource();
        String contentUriPath = null;
        try {
            // The descriptor is kept in a field because the /proc/self/fd path is valid only while
            // it stays open. On failure, or a null descriptor, the method returns null and
            // setDataSource falls back to uri.toString.
            mContentDataSource = context.getContentResolver().openFileDescriptor(contentUri, "r");
            if (mContentDataSource != null) {
                // the opened descriptor is reachable through the process's fd directory
                contentUriPath = "/proc/self/fd/" + mContentDataSource.getFd();
            }
        } catch (Exception e) {
            Log.w(TAG, "Unable to open content URI " + contentUri, e);
            contentUriPath = null;
        }
        return contentUriPath;
    }

    private void closeContentDataSource() {
        if (mContentDataSource == null) {
            return;
        }

        try {
            // Close errors are ignored and the field is cleared anyway, so a second call does
            // nothing.
            mContentDataSource.close();
        } catch (IOException e) {}
        mContentDataSource = null;
    }
    private static boolean isContentMediaUri(Uri uri) {
        return "content".equalsIgnoreCase(uri.getScheme())
                && "media".equalsIgnoreCase(uri.getAuthority());
    }
    public MediaPlayer() {
        // Events are delivered on the creating thread's looper if it has one, otherwise on the
        // main looper. With neither, mEventHandler stays null and postEventFromNative drops every
        // event.
        Looper looper = Looper.myLooper();
        if (looper != null) {
            mEventHandler = new EventHandler2(this, looper);
        }else {
            looper = Looper.getMainLooper();
            if (looper != null) {
                mEventHandler = new EventHandler2(this, looper);
            } else {
                mEventHandler = null;
            }
        }
        /*
         * Native setup keeps a weak reference to this object.
         */
        native_setup(new WeakReference<MediaPlayer>(this));
    }

    @Override
    public void finalize() {
        closeContentDataSource();
        native_finalize();
    }

    public void setDataSource(Context context, Uri uri, Map<String, String> headers, Map<String, String> options) {
        boolean isContentMedia = isContentMediaUri(uri);
        // Non-media URIs close any old descriptor here; for media URIs contentUriPath does that
        // itself.
        if (!isContentMedia) {
            closeContentDataSource();
        }
        String path = null;
        if (isContentMedia) {
            path = contentUriPath(context, uri);
        }
        if (path == null) {
            path = uri.toString();
        }
        if (path.startsWith("file://")) {
            path = Uri.decode(path.substring(7));
        }
        // All headers share one slot, while each option takes its own. For example, 2 headers and
        // 3 options give count 4: slot 0 is headers, and slots 1 to 3 hold the options. With
        // neither, null arrays are passed.
        int count = 0;
        if (headers != null && headers.size() > 0) {
            count = 1;
        }
        if (options != null && options.size() > 0) {
            count += options.size();
        }
        String[] keys = null;
        String[] values = null;
        if (count > 0) {
            keys = new String[count];
            values = new String[count];
            int index = 0;
            if (headers != null && headers.size() > 0) {
                StringBuffer buffer = new StringBuffer();
                // Each header becomes one "Key: Value" line ending in CRLF, for example "A:
                // x\r\nB: y\r\n" for two entries.
                for (Map.Entry<String, String> entry : headers.entrySet()) {
                    buffer.append(entry.getKey());
                    buffer.append(": ");
                    buffer.append(entry.getValue());
                    buffer.append("\r\n");
                }
                // all headers are passed as one "headers" option
                keys[0] = "headers";
                values[0] = buffer.toString();
                index = 1;
            }
            if (options != null && options.size() > 0) {
                for (Map.Entry<String, String> entry : options.entrySet()) {
                    keys[index] = entry.getKey();
                    values[index] = entry.getValue();
                    index++;
                }
            }
        }
        _setDataSource(path, keys, values);
    }

    public void setDataSource(Context context, Uri uri, Map<String, String> headers) {
        setDataSource(context, uri, headers, null);
    }

    public void setDataSource(String path) {
        closeContentDataSource();
        _setDataSource(path.startsWith("file://") ? Uri.decode(path.substring(7)) : path, null, null);
    }

    public void setDisplay(SurfaceHolder holder) {
        // The holder is kept so that updateSurfaceScreenOn can set its keep-screen-on flag. A null
        // holder detaches the video surface.
        mSurfaceHolder = holder;
        Surface surface;
        if (holder != null) {
            surface = holder.getSurface();
        } else {
            surface = null;
        }
        mSurface = surface;
        _setVideoSurface(surface);
        updateSurfaceScreenOn();
    }

    public void setSurface(Surface surface) {
        // A bare Surface has no holder, so the keep-screen-on flag is no longer managed after this
        // call.
        mSurfaceHolder = null;
        mSurface = surface;
        _setVideoSurface(surface);
        updateSurfaceScreenOn();
    }

    public void setScreenOnWhilePlaying(boolean screenOn) {
        // The screen-on flag is only refreshed when the value actually changes.
        if (mScreenOnWhilePlaying != screenOn) {
            mScreenOnWhilePlaying = screenOn;
            updateSurfaceScreenOn();
        }
    }

    public void start() {
        // Start keeps the device awake, while stop and pause release the lock before the native
        // call.
        stayAwake(true);
        _start();
    }

    public void stop() {
        stayAwake(false);
        _stop();
    }

    public boolean suspend() {
        // A negative native result returns false and leaves the wake state and queued events
        // untouched.
        if (native_suspend_resume(true) < 0) {
            return false;
        }
        stayAwake(false);
        // On success, queued events are discarded so no callbacks fire while suspended.
        mEventHandler.removeCallbacksAndMessages(null);
        return true;
    }

    public boolean resume() {
        if (native_suspend_resume(false) < 0) {
            return false;
        }
        // The wake lock is taken again only if playback is actually running after resume.
        if (isPlaying()) {
            stayAwake(true);
        }
        return true;
    }

    private native int native_suspend_resume(boolean suspend);

    public void release() {
        // Native state is released first, then the content descriptor is closed, the surface
        // detached and the wake lock dropped.
        _release();
        closeContentDataSource();
        _setVideoSurface(null);
        stayAwake(false);
        updateSurfaceScreenOn();
    }

    private native void _release();

    public void setWakeMode(Context context, int mode) {
        // If a lock already exists it is released and discarded. washeld remembers whether it was
        // held, so a mode change during playback leaves the new lock held too.
        boolean washeld = false;
        if (mWakeLock != null) {
            if (mWakeLock.isHeld()) {
                washeld = true;
                mWakeLock.release();
            }
            mWakeLock = null;
        }

        PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        // ON_AFTER_RELEASE is always added to the caller's mode. The lock is not
        // reference-counted, so one release undoes any number of acquires, which matches how
        // stayAwake uses it.
        mWakeLock = pm.newWakeLock(mode|PowerManager.ON_AFTER_RELEASE, MediaPlayer.class.getName());
        mWakeLock.setReferenceCounted(false);
        if (washeld) {
            mWakeLock.acquire();
        }
    }

    public void setVolume(float leftVolume, float rightVolume) {
        native_setVolume(leftVolume, rightVolume);
    }

    private native void native_setVolume(float leftVolume, float rightVolume);


    public void setUseMediaCodec(boolean use)
    {
        _setUseMediaCodec(use);
    }

    private native void _setUseMediaCodec(boolean use);

    public void setUseIOMX(boolean use)
    {
        _setUseIOMX(use);
    }

    private native void _setUseIOMX(boolean use);

    public void setVideoFrameDrop(int level)
    {
        _setVideoFrameDrop(level);
    }

    private native void _setVideoFrameDrop(int level);



    public int[] getSampleAspectRatio() {
        return _getSampleAspectRatio();
    }
    private native int[] _getSampleAspectRatio();

    public int getAudioTrackNum() {
        return _getAudioTrackNum();
    }
    public void selectAudioTrack(int index) {
        _selectAudioTrack(index);
    }
    public int getAudioSampleRate()
    {
        return _getAudioSampleRate();

    }
    private native int _getAudioTrackNum();
    private native void _selectAudioTrack(int index);
    private native int _getAudioSampleRate();
    public native void selectAudioChannel(boolean left, boolean right) ;

    public void startAudioRecord(String path) {
        _startAudioRecord(path);
    }

    public void stopAudioRecord() {
        _stopAudioRecord();
    }

    public void writeAudioRecordBuffer(byte[] buffer, int size) {
        _writeAudioRecordBuffer(buffer, size);
    }

    private native void _startAudioRecord(String path);
    private native void _stopAudioRecord();
    private native void _writeAudioRecordBuffer(byte[] buffer, int size);

    public static String detectCharset(String strPath) {
        return nativeDetectCharset(strPath);
    }
    private static native String nativeDetectCharset(String strPath);
    public void pause() {
        stayAwake(false);
        _pause();
    }

    @SuppressWarnings("unchecked")

    //C代码中调用
    private static void postEventFromNative(Object mediaplayer_ref, int what, int arg1, int arg2, Object obj)
    {
        // The native side holds only a weak reference, so events for a player that has already
        // been garbage-collected are dropped here.
        MediaPlayer mp = (MediaPlayer) ((WeakReference) mediaplayer_ref).get();
        if (mp == null)
            return;
        if (mp.mEventHandler != null)
        {
            // Queuing moves delivery from the calling native thread to the handler's looper
            // thread. what, arg1, arg2 and obj are passed through unchanged.
            Message m = mp.mEventHandler.obtainMessage(what, arg1, arg2, obj);
            //压入消息队列
            mp.mEventHandler.sendMessage(m);
        }
    }
    /**
     * Inner, non-static class, so it reads the outer player's listener fields at delivery time. A
     * listener replaced after an event was queued still receives that event.
     */
    public class EventHandler2 extends Handler
    {
        private MediaPlayer mp;

        public EventHandler2(MediaPlayer mp, Looper looper)
        {
            super(looper);
            this.mp = mp;
        }

        @Override
        public void handleMessage(Message msg)
        {
            // Events queued before the native context was cleared are discarded, so listeners
            // never see a released player.
            if (mp.mNativeContext == 0)
            {
                Log.w(TAG, "mediaplayer went away with unhandled events");
                return;
            }
            switch (msg.what)
            {
                case MEDIA_NOP: // interface test message - ignore
                    break;
                case MEDIA_PREPARED:
                    if (mOnPreparedListener != null)
                        mOnPreparedListener.onPrepared(mp);
                    return;
                case MEDIA_PLAYBACK_COMPLETE:
                    if (mOnCompletionListener != null)
                        mOnCompletionListener.onCompletion(mp);
                    // The completion listener runs before the wake lock is released.
                    stayAwake(false);
                    return;
                case MEDIA_BUFFERING_UPDATE:
                    if (mOnBufferingUpdateListener != null)
                        mOnBufferingUpdateListener.onBufferingUpdate(mp, msg.arg1);
                    return;
                case MEDIA_SEEK_COMPLETE:
                    if (mOnSeekCompleteListener != null)
                        mOnSeekCompleteListener.onSeekComplete(mp);
                    return;
                case MEDIA_SET_VIDEO_SIZE:
                    if (mOnVideoSizeChangedListener != null)
                        mOnVideoSizeChangedListener.onVideoSizeChanged2(mp, msg.arg1, msg.arg2);
                    return;
                case MEDIA_ERROR:
                    Log.e(TAG, "Error (" + msg.arg1 + "," + msg.arg2 + ")");
                    // The completion listener runs when no error listener is set or when it
                    // returns false. The wake lock is released in every case.
                    boolean error_was_handled = false;
                    if (mOnErrorListener != null)
                    {
                        error_was_handled = mOnErrorListener.onError(mp, msg.arg1, msg.arg2);
                    }
                    if (mOnCompletionListener != null && !error_was_handled)
                        mOnCompletionListener.onCompletion(mp);
                    stayAwake(false);
                    return;
                case MEDIA_INFO:
                    // Every info code except the lagging one is logged. The return value of onInfo
                    // is ignored.
                    if (msg.arg1 != MediaPlayer.MEDIA_INFO_VIDEO_TRACK_LAGGING)
                        Log.i(TAG, "Info (" + msg.arg1 + "," + msg.arg2 + ")");

                    if (mOnInfoListener != null)
                    {
                        mOnInfoListener.onInfo(mp, msg.arg1, msg.arg2);
                    }
                    // No real default action so far.
                    return;
                default:
                    // Codes outside the cases above are only logged and reach no listener.
                    Log.e(TAG, "Unknown message type " + msg.what);
                    return;
            }
        }

    }

    /**
     * Registers a callback to be invoked when the media source is ready
     * for playback.
     *
     * @param listener the callback that will be run
     */
    public void setOnPreparedListener(OnPreparedListener listener) {
        // Replaces any earlier listener. Passing null turns the callback off, because
        // handleMessage checks each listener for null before calling it.
        mOnPreparedListener = listener;
    }

    /**
     * Register a callback to be invoked when the end of a media source
     * has been reached during playback.
     *
     * @param listener the callback that will be run
     */
    public void setOnCompletionListener(OnCompletionListener listener) {
        mOnCompletionListener = listener;
    }

    /**
     * Register a callback to be invoked when the status of a network
     * stream's buffer has changed.
     *
     * @param listener the callback that will be run.
     */
    public void setOnBufferingUpdateListener(OnBufferingUpdateListener listener) {
        mOnBufferingUpdateListener = listener;
    }

    /**
     * Register a callback to be invoked when a seek operation has been
     * completed.
     *
     * @param listener the callback that will be run
     */
    public void setOnSeekCompleteListener(OnSeekCompleteListener listener) {
        mOnSeekCompleteListener = listener;
    }

    /**
     * Register a callback to be invoked when the video size is
     * known or updated.
     *
     * @param listener the callback that will be run
     */
    public void setOnVideoSizeChangedListener(OnVideoSizeChangedListener listener) {
        mOnVideoSizeChangedListener = listener;
    }

    /**
     * Register a callback to be invoked when an error occurs
     * during playback or setup.  If no listener is specified,
     * or if the listener returned false, the completion listener
     * is called.
     *
     * @param listener the callback that will be run
     */
    public void setOnErrorListener(OnErrorListener listener) {
        mOnErrorListener = listener;
    }

    /**
     * Register a callback to be invoked when an informational event
     * occurs during playback or setup.
     *
     * @param listener the callback that will be run
     */
    public void setOnInfoListener(OnInfoListener listener) {
        mOnInfoListener = listener;
    }
}
