/*
 * AsyncTask that keeps a video view, a URI and a path; its background step returns null at once,
 * and its post-execute step only calls isCancelled.
 */
package com.velderex.vplayer.widget;

import android.net.Uri;
import android.os.AsyncTask;

public class MediaLoadTask extends AsyncTask<Void, Void, Void> {

	private VideoViewEx videoView;
	private Uri uri;
	private String path;

	public MediaLoadTask(VideoViewEx videoView, Uri uri, String path) {
		this.videoView = videoView;
		this.uri = uri;
		this.path = path;
	}

	@Override
	public Void doInBackground(Void... params) {
		return null;
	}

	@Override
	public void onPostExecute(Void result) {
		isCancelled();
	}
}
