/*
 * Plays one cast item at a time (audio through AudioMediaPlayer, an image through Glide, video in
 * VideoViewEx or in another app) and reports its progress. startCastActivity launches the activity
 * and blocks until onCreate publishes the instance as `current`. Commands then arrive as MSG_*
 * messages on messageHandler, often through sendMessageAndWait. The handler acts only while its
 * activity is still `current`. Player callbacks and commands move playerState through setState,
 * which starts or stops a one-second position poll. Stop, completion and errors queue MSG_FINISH
 * seven seconds later, and release then clears `current`; the static volume and mute settings
 * carry over to the next instance.
 */
package com.renrilin.receiver.protocol.activity;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.renrilin.receiver.protocol.R;
import com.renrilin.receiver.protocol.app.IApp;
import com.renrilin.receiver.protocol.core.VeldeRexAppConfig;
import com.renrilin.receiver.protocol.listener.AudioMediaPlayer;
import com.renrilin.receiver.protocol.listener.PlayerListener;
import com.renrilin.receiver.protocol.util.ApiHelper;
import com.base.dot.DotManager;
import com.base.event.EventBusUtil;
import com.base.log.CouldLog;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.velderex.receiver.app.VeldeRexAppImpl;
import com.velderex.vplayer.widget.OverlayMediaController;
import com.velderex.vplayer.widget.VideoViewEx;

import app.dial.bridge.CastBridge;

import java.lang.ref.WeakReference;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One object takes the prepared, completion and error callbacks from both the video view and the
 * audio player; the mediaType check inside each callback decides which set is allowed to act.
 */
public class CastDMRActivity extends BaseActivity implements
		VideoViewEx.PreparedListener,
		VideoViewEx.ErrorListener,
		VideoViewEx.CompletionListener,
		VideoViewEx.TimedTextListener,
		OverlayMediaController.OverlayListener,
		PlayerListener.OnPreparedListener,
		PlayerListener.OnCompletionListener,
		PlayerListener.OnErrorListener,
		AudioManager.OnAudioFocusChangeListener {
	private static final String TAG = "CastDMRActivity";
	/**
	 * Commands handled by WeakHandler. MSG_APPLY_CAST_REQUEST carries the request JSON in obj, the
	 * autoPlay flag in arg1 (1 means true) and the start position in seconds in arg2.
	 */
	private static final int MSG_APPLY_CAST_REQUEST = 1;
	private static final int MSG_PLAY = 2;
	private static final int MSG_PAUSE = 3;
	private static final int MSG_STOP = 4;
	private static final int MSG_SEEK = 5;
	private static final int MSG_SET_VOLUME = 6;
	private static final int MSG_SET_MUTE = 7;
	private static final int MSG_UPDATE_POSITION = 8;
	private static final int MSG_FINISH = 9;

	/**
	 * Chosen in applyCastRequest from the contentType prefix. While it stays MEDIA_TYPE_OTHER,
	 * updateViews hides every panel.
	 */
	private static final int MEDIA_TYPE_OTHER = 0;
	private static final int MEDIA_TYPE_AUDIO = 1;
	private static final int MEDIA_TYPE_IMAGE = 2;
	private static final int MEDIA_TYPE_VIDEO = 3;

	/**
	 * Stored in playerState as a byte. setState starts position polling on STATE_PLAYING and
	 * zeroes positionSeconds on STATE_STOPPED.
	 */
	private static final int STATE_STOPPED = 0;
	private static final int STATE_PLAYING = 1;
	private static final int STATE_OPENING = 2;
	private static final int STATE_PAUSED = 3;

	/**
	 * Built while the activity is constructed on the main thread, so every MSG_* message runs on
	 * the main looper; sendMessageAndWait compares against that looper.
	 */
	public final Handler messageHandler = new WeakHandler(this);

	/**
	 * True when config.getDlnaPlaybackPlayer() returns 3. Video is then handed to another app with
	 * request code 1, and the play and seek messages skip video.
	 */
	public boolean useExternalPlayer;
	public VeldeRexAppConfig config;

	public AudioManager audioManager;
	public boolean hasAudioFocus;

	public byte mediaType = MEDIA_TYPE_OTHER;
	public byte playerState = STATE_STOPPED;

	public View rootView;

	/**
	 * Guards `current`. startCastActivity waits on it, while onCreate and release notify it after
	 * changing `current`.
	 */
	public static final Object lock = new Object();
	/**
	 * The single instance whose messages and callbacks take effect; an older instance finds
	 * current != this and ignores them.
	 */
	public static volatile CastDMRActivity current;
	/**
	 * Static, so mute and volume carry over from one activity instance to the next; onCreate
	 * applies them to the new players.
	 */
	public static boolean muted;
	public static float volume = 1f;

	public long sessionId;
	public String contentId;
	public String contentType;

	public View infoPanel;
	public TextView titleView;
	public TextView artistView;
	public TextView albumView;
	public ImageView coverImage;
	public TextView currentTimeView;
	public TextView totalTimeView;
	public ProgressBar progressBar;

	public AudioMediaPlayer audioPlayer;

	public View imagePanel;
	public ImageView imageView;
	public ProgressBar imageProgressBar;

	public View videoPanel;
	public VideoViewEx videoView;
	public View loadingView;
	public TextView subtitleView;
	public OverlayMediaController mediaController;

	/**
	 * Taken from the cast request and used by the prepared callbacks; startPosition is in seconds.
	 */
	public boolean autoPlay;
	public int startPosition;

	/**
	 * Whole seconds truncated from milliseconds, refreshed by updateDuration and updatePosition.
	 */
	public int durationSeconds;
	public int positionSeconds;

	/**
	 * Splits milliseconds into hours, minutes and seconds. For example, 3725000 ms is 3725 s,
	 * which gives 1 h 2 min 5 s and uses format1; 125000 ms gives 0 h 2 min 5 s and uses the
	 * shorter format2.
	 */
	public static String formatTime(CastDMRActivity activity, int milliSeconds) {
		int seconds = milliSeconds / 1000;
		int hours = seconds / 3600;
		int minutes = (seconds - hours * 3600) / 60; // minutes: 0 ~ 59
		seconds = seconds - (hours * 3600 + minutes * 60); // seconds: 0 ~ 59

		if (hours == 0) { // no hour
			return String.format(activity.getString(R.string.dlna_time_format2), minutes, seconds);
		} else {
			return String.format(activity.getString(R.string.dlna_time_format1), hours, minutes, seconds);
		}
	}

	/**
	 * Holds the activity weakly, so a delayed finish or position tick still queued does not keep a
	 * destroyed activity alive.
	 */
	public static class WeakHandler extends Handler {
		public final WeakReference activityRef;

		public WeakHandler(CastDMRActivity activity) {
			activityRef = new WeakReference(activity);
		}

		@Override
		public final void handleMessage(Message msg) {
			CastDMRActivity activity = (CastDMRActivity) activityRef.get();
			Object notifier = msg.obj;
			// A message reaching an instance that is no longer current is dropped, but its
			// notifier is still woken so the sender does not sit out the full timeout.
			if (activity != null && activity == current) {
				Log.d(TAG, "handle message " + msg.what);

				try {
					switch (msg.what) {
						case MSG_APPLY_CAST_REQUEST:
							JSONObject castRequest = (JSONObject) msg.obj;
							boolean autoPlay = msg.arg1 == 1;
							int position = msg.arg2;
							activity.applyCastRequest(castRequest, autoPlay, position);
							break;
						case MSG_PLAY:
							// setState(STATE_PLAYING) runs before the player starts. For images
							// and externally played video, the inner break skips the extra
							// updatePosition call but leaves the state as playing.
							activity.setState(STATE_PLAYING, "");
							if (activity.mediaType == MEDIA_TYPE_AUDIO) {
								activity.requestAudioFocus();
								activity.audioPlayer.start();
							} else if (activity.mediaType == MEDIA_TYPE_VIDEO
									&& !activity.useExternalPlayer) {
								activity.requestAudioFocus();
								activity.videoView.start();
							} else {
								break;
							}
							activity.updatePosition();
							break;
						case MSG_PAUSE:
							activity.setState(STATE_PAUSED, "");
							if (activity.mediaType == MEDIA_TYPE_AUDIO) {
								activity.audioPlayer.pause();
							} else if (activity.mediaType == MEDIA_TYPE_VIDEO) {
								activity.videoView.pause();
							}
							break;
						case MSG_STOP:
							if (activity.mediaType == MEDIA_TYPE_AUDIO) {
								activity.audioPlayer.stop();
							} else if (activity.mediaType == MEDIA_TYPE_VIDEO) {
								if (activity.useExternalPlayer) {
									// Closes the external player started with request code 1.
									activity.finishActivity(1);
								} else {
									activity.videoView.stop();
								}
							}
							activity.setState(STATE_STOPPED, "");
							// Queues MSG_FINISH seven seconds later; a new request can cancel it
							// through scheduleFinish(true).
							activity.scheduleFinish(false);
							break;
						case MSG_SEEK:
							// arg1 holds whole seconds, so arg1 = 12 seeks the audio to 12000L ms
							// and the video to 12000 ms.
							float seconds = msg.arg1;
							if (activity.mediaType == MEDIA_TYPE_AUDIO) {
								activity.audioPlayer.seekTo((long) seconds * 1000L);
							} else if (activity.mediaType == MEDIA_TYPE_VIDEO
									&& !activity.useExternalPlayer) {
								activity.videoView.seekTo((int) (seconds * 1000.0F));
							}
							break;
						case MSG_SET_VOLUME:
							// volume is read from the static field, so senders set it before
							// posting. While muted the new value only waits there until
							// MSG_SET_MUTE unmutes.
							if (muted) {
								break;
							}
							activity.audioPlayer.setVolume(volume);
							activity.videoView.setVolume(volume);
							break;
						case MSG_SET_MUTE:
							if (muted) {
								activity.audioPlayer.setVolume(0);
								activity.videoView.setVolume(0);
							} else {
								activity.audioPlayer.setVolume(volume);
								activity.videoView.setVolume(volume);
							}
							break;
						case MSG_UPDATE_POSITION:
							activity.updatePosition();
							break;
						case MSG_FINISH:
							activity.release();
							break;
						default:
							break;
					}
				} catch (Throwable e) {
					// Failures are logged rather than thrown, so the notifier below is still
					// woken.
					Log.e(TAG, "", e);
				}

				if (notifier != null) {
					synchronized (notifier) {
						notifier.notifyAll();
					}
				}
			} else {
				if (notifier != null) {
					synchronized (notifier) {
						notifier.notifyAll();
					}
				}
			}
		}
	}

	/**
	 * On the handler's own thread the message is dispatched directly, since waiting there would
	 * block the thread that must handle it. Otherwise the caller waits up to 7 s on msg.obj.
	 * Sending while holding its monitor means the handler cannot reach notifyAll until wait has
	 * released the monitor, so the wake-up cannot be missed.
	 */
	public static void sendMessageAndWait(Handler handler, Message msg) {
		if (Looper.myLooper() == handler.getLooper()) {
			handler.dispatchMessage(msg);
		} else {
			Object notifier = msg.obj;
			if (notifier == null) {
				handler.sendMessage(msg);
			} else {
				synchronized (notifier) {
					handler.sendMessage(msg);
					try {
						msg.obj.wait(7000);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
			}
		}
	}

	/**
	 * Removes any pending finish from the old instance and nulls `current`, so messages still
	 * aimed at the old instance are dropped. It then launches a new instance and waits for
	 * onCreate to publish it.
	 */
	public static void startCastActivity(long sessionId) {
		try {
			synchronized (lock) {
				if (current != null && !current.isFinishing()) {
					current.scheduleFinish(true);
				}
				current = null;

				Context mediaApp = VeldeRexAppImpl.getMediaApp();
				Intent intent = new Intent(mediaApp, CastDMRActivity.class);
				// Needed because the launch comes from an application context rather than an
				// activity.
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intent.putExtra("session_id", sessionId);

				mediaApp.startActivity(intent);

				// At most three waits of up to 7 s each. Any notifyAll on lock, including one from
				// release, uses up one attempt.
				int maxWaitCount = 3;
				while (current == null) {
					if (maxWaitCount-- <= 0) {
						break;
					}
					try {
						lock.wait(7000);
					} catch (InterruptedException e) {
						Log.d(TAG, "", e);
					}
				}

				if (current == null) {
					Log.e(TAG, "Failed to initialize DMRActivity");
				}
			}
		} catch (Throwable e) {
			Log.e(TAG, "", e);
		}
	}

	/**
	 * Only pauses a playing video; it never resumes one.
	 */
	public class PlayPauseClickListener implements View.OnClickListener {
		@Override
		public final void onClick(View v) {
			CastDMRActivity activity = CastDMRActivity.this;
			if (activity.videoView.isPlaying()) {
				activity.videoView.pause();
			}
		}
	}

	/**
	 * A shown picture counts as playing; one that fails to load is reported as the audio and
	 * video errors are.
	 */
	public class ImageLoadListener implements RequestListener<Drawable> {
		/**
		 * Returning false lets Glide still put the drawable into imageView. The mediaType and
		 * current checks keep a load that finishes late from changing a newer item's state.
		 */
		@Override
		public final boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target,
				DataSource dataSource, boolean isFirstResource) {
			imageProgressBar.setVisibility(View.GONE);
			if (mediaType == MEDIA_TYPE_IMAGE && current == CastDMRActivity.this) {
				setState(STATE_PLAYING, "");
			}
			return false;
		}

		@Override
		public final boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target,
				boolean isFirstResource) {
			Log.e(TAG, "onLoadFailed(" + model + ")", e);
			imageProgressBar.setVisibility(View.GONE);
			if (mediaType == MEDIA_TYPE_IMAGE && current == CastDMRActivity.this) {
				setState(STATE_STOPPED, "ERROR");
				scheduleFinish(false);
			}
			return false;
		}
	}

	public class MyOnSystemUiVisibilityChangeListener implements View.OnSystemUiVisibilityChangeListener {
		@Override
		public final void onSystemUiVisibilityChange(int i) {
		}
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setVolumeControlStream(AudioManager.STREAM_MUSIC);

		Window window = getWindow();
		// requestFeature has to run before setContentView, which comes later in this method.
		window.requestFeature(Window.FEATURE_NO_TITLE);
		window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		WindowManager.LayoutParams attributes = window.getAttributes();
		attributes.buttonBrightness = 0;
		attributes.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
		window.setAttributes(attributes);
		window.setBackgroundDrawable(null);

		Intent intent = getIntent();
		sessionId = intent.getLongExtra("session_id", 0);

		IApp app = (IApp) getApplication();
		config = app.getConfig();
		// The value 3 selects the external player; any other value is passed to both players as
		// their player mode.
		useExternalPlayer = config.getDlnaPlaybackPlayer() == 3;
		audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
		setContentView(R.layout.activity_cast_dmr);

		rootView = findViewById(R.id.rl_root);
		// init info panel
		{
			infoPanel = findViewById(R.id.audio_player);

			titleView = (TextView) infoPanel.findViewById(R.id.tv_audiotitle);
			artistView = (TextView) infoPanel.findViewById(R.id.cover_artist);
			albumView = (TextView) infoPanel.findViewById(R.id.cover_album);
			coverImage = (ImageView) infoPanel.findViewById(R.id.audio_cover);

			currentTimeView = (TextView) infoPanel.findViewById(R.id.audio_seekbar_pos);
			totalTimeView = (TextView) infoPanel.findViewById(R.id.tv_audio_duration);
			progressBar = (ProgressBar) infoPanel.findViewById(R.id.pb_image_progress);
		}

		// init audio player
		{
			audioPlayer = new AudioMediaPlayer(this);
			audioPlayer.preparedListener = this;
			audioPlayer.errorListener = this;
			audioPlayer.completionListener = this;
			if (!useExternalPlayer) {
				audioPlayer.playerMode = config.getDlnaPlaybackPlayer();
			}
			// The MediaCodec preference is applied to the audio player whichever playback player
			// is chosen.
			audioPlayer.useMediaCodec = config.isAirMirrorUseMediaCodec();
		}

		// init image panel
		{
			imagePanel = findViewById(R.id.image_layout);
			imageView = (ImageView) imagePanel.findViewById(R.id.image_view);
			imageProgressBar = (ProgressBar) imagePanel.findViewById(R.id.pb_image_progress);
		}

		// init video view
		{
			videoPanel = findViewById(R.id.videoview_layout);
			videoView = (VideoViewEx) videoPanel.findViewById(R.id.videoview);
			loadingView = videoPanel.findViewById(R.id.pb_video_progress);
			mediaController = (OverlayMediaController) videoPanel.findViewById(R.id.mediacontroller);

			videoView.setOnPreparedListener(this);
			videoView.setOnErrorListener(this);
			videoView.setOnCompletionListener(this);
			mediaController.setOverlayListener(this);
			videoView.setMediaController(mediaController);

			videoView.setOnTimedTextListener(this);
			subtitleView = (TextView) videoPanel.findViewById(R.id.subtitle_view);
			videoView.setSubtitleEnabled(config.preferences.getBoolean("airreceiver_subtitle", true));
			subtitleView.setTextSize(config.getSubtitleTextSize());
			if (config.preferences.getBoolean("airreceiver_subtitle_bg", false)) {
				// Semi-opaque black behind the subtitles.
				subtitleView.setBackgroundColor(0xbf000000);
			}
			mediaController.setSubtitleListener(new PlayPauseClickListener());
			if (!useExternalPlayer) {
				videoView.setPlayerType(config.getDlnaPlaybackPlayer());
			}
			videoView.setUseMediaCodec(config.isAirMirrorUseMediaCodec());
			// The TextureView preference is passed straight to setSurfaceView.
			videoView.setSurfaceView(config.preferences.getBoolean("dlna_setting_playback_use_textureview", false));
		}

		try {
			if (ApiHelper.hasHideNavigationFlag) {
				rootView.setOnSystemUiVisibilityChangeListener(new MyOnSystemUiVisibilityChangeListener());
			}
		} catch (Throwable e) {
		}

		if (ApiHelper.hasLayoutStableFlag) {
		}

		applyOverscan(this);

		// mediaType is still MEDIA_TYPE_OTHER here, so all panels stay hidden until a cast request
		// arrives.
		updateViews();

		// The video volume stays 0 when muted; audio gets 0 or the shared volume.
		float videoVolume = 0;
		if (muted) {
			audioPlayer.setVolume(0);
		} else {
			audioPlayer.setVolume(volume);
			videoVolume = volume;
		}
		videoView.setVolume(videoVolume);

		// Publishing under lock and calling notifyAll wakes startCastActivity, which is waiting
		// for this instance.
		synchronized (lock) {
			current = this; // current must take effect after all fields are initialized
			lock.notifyAll();
		}

		DotManager.INSTANCE.trackWithCategory("cast_connect", "activity", "CastDMR");
		EventBusUtil.postCastEvent(42);

		showAd();
	}

	@Override
	public final void onDestroy() {
		super.onDestroy();
		DotManager.INSTANCE.trackEvent("cast_disconnect");
		EventBusUtil.postCastEvent(43);

		// Removes every pending message first, so a delayed MSG_FINISH or position tick cannot run
		// after teardown. release is then called directly.
		messageHandler.removeCallbacksAndMessages(null);

		// Both players are stopped whatever the media type was.
		audioPlayer.stop();
		videoView.stop();
		if (mediaType == MEDIA_TYPE_VIDEO && useExternalPlayer) {
			finishActivity(1);
		}
		// release clears `current` only if it still points here.
		release();
	}

	public final void requestAudioFocus() {
		try {
			// Returns at once when the flag is already set, so repeated MSG_PLAY messages make
			// only one focus request.
			if (hasAudioFocus) {
				return;
			}
			int ret = audioManager.requestAudioFocus(this,
					AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
			if (ret != AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
				Log.e(TAG, "failed to request audio focus");
			}
			hasAudioFocus = true;
		} catch (Throwable e) {
			Log.e(TAG, "", e);
		}
	}

	/**
	 * Shows the one panel matching mediaType. applyCastRequest reads only contentId and
	 * contentType, so the audio metadata shows placeholder text and the app icon.
	 */
	public final void updateViews() {
		if (mediaType == MEDIA_TYPE_AUDIO) {
			infoPanel.setVisibility(View.VISIBLE);
			imagePanel.setVisibility(View.GONE);
			videoPanel.setVisibility(View.GONE);

			titleView.setText(android.R.string.unknownName);
			artistView.setText(android.R.string.unknownName);
			albumView.setText(android.R.string.unknownName);
			coverImage.setImageResource(R.drawable.icon);
		} else if (mediaType == MEDIA_TYPE_IMAGE) {
			infoPanel.setVisibility(View.GONE);
			imagePanel.setVisibility(View.VISIBLE);
			videoPanel.setVisibility(View.GONE);
		} else if (mediaType == MEDIA_TYPE_VIDEO && !useExternalPlayer) {
			infoPanel.setVisibility(View.GONE);
			imagePanel.setVisibility(View.GONE);
			videoPanel.setVisibility(View.VISIBLE);
			videoView.requestFocus();
		} else {
			infoPanel.setVisibility(View.GONE);
			imagePanel.setVisibility(View.GONE);
			videoPanel.setVisibility(View.GONE);
		}
	}

	/**
	 * Removing first keeps at most one MSG_FINISH queued. cancel = true only removes; false
	 * restarts the 7 s delay.
	 */
	public final void scheduleFinish(boolean cancel) {
		synchronized (lock) {
			messageHandler.removeMessages(MSG_FINISH);
			if (!cancel) {
				messageHandler.sendMessageDelayed(messageHandler.obtainMessage(MSG_FINISH), 7000);
			}
		}
	}

	/**
	 * Abandons audio focus if held. Only while current == this does it report STATE_STOPPED with
	 * "FINISHED" and clear current, so a late release from an old instance cannot clear a newer
	 * one.
	 */
	public final void release() {
		synchronized (lock) {
			try {
				if (hasAudioFocus) {
					audioManager.abandonAudioFocus(this);
					hasAudioFocus = false;
				}
			} catch (Throwable e) {
				Log.e(TAG, "", e);
			}

			if (!isFinishing()) {
				postUiAction();
			}

			if (current == this) {
				setState(STATE_STOPPED, "FINISHED");
				current = null;
				lock.notifyAll();
			}
		}
	}

	/**
	 * A read failure leaves duration at 0, so durationSeconds becomes 0; 90500 ms gives 90.
	 */
	public final void updateDuration() {
		if (mediaType != MEDIA_TYPE_VIDEO
				&& mediaType != MEDIA_TYPE_AUDIO) {
			return;
		}

		int duration = 0;
		try {
			if (mediaType == MEDIA_TYPE_AUDIO) {
				duration = (int) audioPlayer.getDuration();
			} else {
				duration = videoView.getDuration();
			}
		} catch (Throwable e) {
			Log.e(TAG, Log.getStackTraceString(e));
		}

		durationSeconds = duration / 1000;
	}

	/**
	 * Reads the position from the active player; the audio path also refreshes the time labels and
	 * progress bar. The finally block always reschedules itself one second later, so the poll runs
	 * until setState removes MSG_UPDATE_POSITION.
	 */
	public final void updatePosition() {
		if (mediaType != MEDIA_TYPE_VIDEO
				&& mediaType != MEDIA_TYPE_AUDIO) {
			return;
		}

		int position = 0;
		int duration = 0;

		try {
			if (mediaType == MEDIA_TYPE_AUDIO) {
				int currentPosition = 0;
				// Position stays 0 unless the audio player is in a playback state. The platform
				// MediaPlayer is read first, and the vplayer one only when the platform one is
				// null.
				if (audioPlayer.isInPlaybackState()) {
					MediaPlayer mediaPlayer = audioPlayer.mediaPlayer;
					if (mediaPlayer != null) {
						currentPosition = mediaPlayer.getCurrentPosition();
					} else {
						com.velderex.vplayer.MediaPlayer vMediaPlayer = audioPlayer.vpMediaPlayer;
						if (vMediaPlayer != null) {
							currentPosition = vMediaPlayer.getCurrentPosition();
						}
					}
				}
				position = currentPosition;

				try {
					duration = (int) audioPlayer.getDuration();
					currentTimeView.setText(formatTime(this, position));
					totalTimeView.setText(formatTime(this, duration));
					int max = progressBar.getMax();
					if (duration > 0) {
						// Multiplying in long avoids int overflow; max 100, position 30000 and
						// duration 120000 give 25.
						progressBar.setProgress((int) ((long) max * position / duration));
					} else {
						progressBar.setProgress(0);
					}
				} catch (Throwable e) {
					Log.e(TAG, Log.getStackTraceString(e));
				}
			} else {
				position = videoView.getCurrentPosition();
				duration = videoView.getDuration();
			}

			// A non-positive duration leaves the previous durationSeconds in place.
			if (duration > 0) {
				durationSeconds = duration / 1000;
			}
		} catch (Throwable ignored) {
			// keep the position read so far
		} finally {
			positionSeconds = position / 1000;
			messageHandler.removeMessages(MSG_UPDATE_POSITION);
			messageHandler.sendMessageDelayed(messageHandler.obtainMessage(MSG_UPDATE_POSITION), 1000);
		}
	}

	/**
	 * A missing key is logged, and the field keeps its earlier value.
	 */
	public final void applyCastRequest(JSONObject json, boolean autoPlay, int position) {
		try {
			contentId = json.getString("contentId");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			contentType = json.getString("contentType");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Prefix match, so "video/mp4" selects MEDIA_TYPE_VIDEO; a type matching none of the three
		// prefixes keeps the previous mediaType.
		if (contentType.startsWith("video")) {
			mediaType = MEDIA_TYPE_VIDEO;
		} else if (contentType.startsWith("audio")) {
			mediaType = MEDIA_TYPE_AUDIO;
		} else if (contentType.startsWith("image")) {
			mediaType = MEDIA_TYPE_IMAGE;
		}
		this.autoPlay = autoPlay;
		startPosition = position;
		updateViews();

		if (mediaType == MEDIA_TYPE_AUDIO) {
			setState(STATE_OPENING, "");
			audioPlayer.open(contentId);
		} else if (mediaType == MEDIA_TYPE_IMAGE) {
			setState(STATE_OPENING, "");
			imageProgressBar.setVisibility(View.VISIBLE);
			Glide.with(this).load(contentId).listener(new ImageLoadListener()).into(imageView);
		} else if (mediaType == MEDIA_TYPE_VIDEO) {
			if (useExternalPlayer) {
				try {
					Intent intent = new Intent(Intent.ACTION_VIEW);

					// Expected as "package/class", for example "pkg/pkg.PlayerActivity". Without a
					// slash no component is set, and the system resolves the intent.
					String cm = config.preferences.getString("dlna_setting_external_player_cm", "");
					if (cm != null && cm.indexOf('/') != -1) {
						String[] vals = cm.split("/");
						intent.setComponent(new ComponentName(vals[0], vals[1]));
					}
					intent.setDataAndType(Uri.parse(contentId), contentType);
					startActivityForResult(intent, 1);
				} catch (Throwable e) {
					Log.e(TAG, "", e);
					try {
						// The retry drops the explicit component, in case the configured player
						// could not be started.
						Intent intent = new Intent(Intent.ACTION_VIEW);
						intent.setDataAndType(Uri.parse(contentId), contentType);
						startActivityForResult(intent, 1);
					} catch (Throwable e2) {
						Log.e(TAG, "", e2);
						setState(STATE_STOPPED, "ERROR");
						scheduleFinish(false);
						return;
					}
				}
				// External playback counts as playing at once; onActivityResult later reports it
				// finished.
				setState(STATE_PLAYING, "");
			} else {
				loadingView.setVisibility(View.VISIBLE);
				setState(STATE_OPENING, "");
				// Opening continues asynchronously in onPrepared.
				videoView.setVideoPath(contentId);
			}
		}
	}

	public final void setState(int status, String reason) {
		playerState = (byte) status;
		// Only STATE_PLAYING starts polling. Any other state stops it for audio and video, and
		// STATE_STOPPED also resets the reported position.
		CastBridge.i(sessionId, status, reason);
		if (status == STATE_PLAYING) {
			updatePosition();
		} else if (mediaType == MEDIA_TYPE_VIDEO
				|| mediaType == MEDIA_TYPE_AUDIO) {
			messageHandler.removeMessages(MSG_UPDATE_POSITION);
		}
		if (status == STATE_STOPPED) {
			positionSeconds = 0;
		}
	}

	// PlayerListener.OnPreparedListener
	@Override
	public final void onPrepared2(PlayerListener player) {
		Log.d(TAG, "onPrepared(" + player + ")");
		// Acts only while opening, so a repeated prepared callback does not seek again or change
		// state; startPosition 30 seeks to 30000 ms.
		if (mediaType == MEDIA_TYPE_AUDIO && current == this) {
			updateDuration();
			if (playerState == STATE_OPENING) {
				if (startPosition > 0) {
					player.seekTo(startPosition * 1000L); // seconds to milliseconds
				}
				if (!autoPlay) {
					setState(STATE_PAUSED, "");
				} else {
					player.start();
					setState(STATE_PLAYING, "");
				}
			}
		}
	}

	// VideoViewEx.PreparedListener
	@Override
	public final void onPrepared(VideoViewEx player) {
		Log.d(TAG, "onPrepared(" + player + ")");
		loadingView.setVisibility(View.GONE);
		// The loading spinner is hidden even when this callback no longer applies.
		if (mediaType == MEDIA_TYPE_VIDEO && current == this) {
			updateDuration();
			if (playerState == STATE_OPENING) {
				if (startPosition > 0) {
					player.seekTo(startPosition * 1000); // seconds to milliseconds
				}
				if (!autoPlay) {
					setState(STATE_PAUSED, "");
				} else {
					player.start();
					setState(STATE_PLAYING, "");
				}
			}
		}
	}

	@Override
	public final void onTimedText(VideoViewEx mp, String text) {
		// Subtitle text is parsed as HTML, so its markup tags are rendered.
		this.subtitleView.setText(Html.fromHtml(text));
	}

	// PlayerListener.OnCompletionListener
	@Override
	public final void onCompletion2(PlayerListener player) {
		Log.d(TAG, "onCompletion(" + player + ")");
		// The mediaType and current checks keep a stale player from finishing a newer item.
		if (mediaType == MEDIA_TYPE_AUDIO && current == this) {
			setState(STATE_STOPPED, "FINISHED");
			scheduleFinish(false);
		}
	}

	// VideoViewEx.CompletionListener
	@Override
	public final void onCompletion(VideoViewEx player) {
		Log.d(TAG, "onCompletion(" + player + ")");
		loadingView.setVisibility(View.GONE);
		if (mediaType == MEDIA_TYPE_VIDEO && current == this) {
			setState(STATE_STOPPED, "FINISHED");
			scheduleFinish(false);
		}
	}

	// PlayerListener.OnErrorListener
	@Override
	public final void onError2(PlayerListener audioPlayer, int arg1, int arg2) {
		Log.e(TAG, "onError(" + audioPlayer + "," + arg1 + "," + arg2 + ")");
		if (mediaType == MEDIA_TYPE_AUDIO && current == this) {
			setState(STATE_STOPPED, "ERROR");
			scheduleFinish(false);
		}
	}

	// VideoViewEx.ErrorListener
	@Override
	public final boolean onError(VideoViewEx player, int arg1, int arg2) {
		Log.e(TAG, "onError(" + player + "," + arg1 + "," + arg2 + ")");
		// The error codes are tracked and logged before the state checks, so errors from stale
		// players are recorded too.
		DotManager.INSTANCE.trackWithCategory("cast_play_error", "error", "i:" + arg1 + ",i2:" + arg2);
		CouldLog.INSTANCE.logException(new Exception("CastDMR error " + arg1 + "," + arg2));
		loadingView.setVisibility(View.GONE);
		if (mediaType == MEDIA_TYPE_VIDEO && current == this) {
			setState(STATE_STOPPED, "ERROR");
			scheduleFinish(false);
		}
		return true;
	}

	@Override
	public final void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Log.d(TAG, "onActivityResult(" + requestCode + "," + requestCode + ", " + data + ")");
		// Any return from the external player counts as finished, whatever resultCode it gives.
		if (mediaType == MEDIA_TYPE_VIDEO && current == this) {
			setState(STATE_STOPPED, "FINISHED");
			scheduleFinish(false);
		}
	}

	@Override
	public final void onShown() {
		if (ApiHelper.hasLayoutStableFlag) {
		}
	}

	@Override
	public final void onHidden() {
		if (ApiHelper.hasLayoutStableFlag) {
		}
	}

	@Override
	public final void onAudioFocusChange(int focusChange) {
		try {
			Log.d(TAG, "onAudioFocusChange: " + focusChange);
			// Acts only in STATE_PLAYING. Gaining focus resumes playback, and any other change
			// pauses it while playerState stays playing, so a later gain resumes it.
			if (STATE_PLAYING == playerState) {
				if (AudioManager.AUDIOFOCUS_GAIN == focusChange) {
					if (mediaType == MEDIA_TYPE_AUDIO) {
						audioPlayer.start();
					} else if (mediaType == MEDIA_TYPE_VIDEO && !useExternalPlayer) {
						videoView.start();
					}
				} else {
					if (mediaType == MEDIA_TYPE_AUDIO) {
						audioPlayer.pause();
					} else if (mediaType == MEDIA_TYPE_VIDEO && !useExternalPlayer) {
						videoView.pause();
					}
				}
			}
		} catch (Throwable e) {
			Log.e(TAG, "", e);
		}
	}
}
