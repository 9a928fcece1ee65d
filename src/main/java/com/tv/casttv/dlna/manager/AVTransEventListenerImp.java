/*
 * Receives renderer commands from the DMR event callbacks and hands each one to a runnable
 * executed through the activity's runOnUiThread. Every runnable is given this listener, through
 * which it can reach the public player, activity and currentState fields. Each callback passes its
 * own byte value to the runnable it creates.
 */
package com.tv.casttv.dlna.manager;

import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.base.player.IPlayer;
import com.telrozo.dlna_dmr.iml.AVTransEventListener;
import com.tv.casttv.R;
import com.tv.casttv.utils.log.LogUtil;

import unnamed.ActionRunnable;
import unnamed.PlayerActionRunnable;
import unnamed.TaskRunnable;

public class AVTransEventListenerImp implements AVTransEventListener {
    public IPlayer player;
    public final FragmentActivity activity;
    public int currentState = 0;

    public AVTransEventListenerImp(FragmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void setAVTransportURI(String playUrl, String currentURIMetaData, String mediaType, String mediaTitle) {
        LogUtil.b("setAVTransportURI = "+playUrl+" ,type="+mediaType+", title:"+mediaTitle);
        LogUtil.b("setAVTransportURI currentURIMetaData = "+currentURIMetaData);
        // URLs starting with "/" count as local paths. They are refused with a toast, shown on
        // the UI thread, and never played.
        if (playUrl.startsWith("/")) {
            activity.runOnUiThread(() -> Toast.makeText(activity, R.string.dlna_not_play_local_video, Toast.LENGTH_LONG).show());
            return;
        }
        // Any other URL, for example one starting with "http", is passed with its media type and
        // title to TaskRunnable on the UI thread.
        activity.runOnUiThread(new TaskRunnable(this, mediaType, mediaTitle, playUrl, (byte) 0));
    }

    @Override
    public final void play(String speed) {
        // runOnUiThread runs the action at once when already on the UI thread and posts it
        // otherwise, so the runnable executes on the UI thread whatever thread the callback
        // arrives on.
        activity.runOnUiThread(new PlayerActionRunnable(this, (byte) 2));
    }

    @Override
    public final void pause() {
        LogUtil.a(this,"pause");
        activity.runOnUiThread(new PlayerActionRunnable(this, (byte) 1));
    }

    @Override
    public final void stop() {
        LogUtil.a(this,"stop");
        activity.runOnUiThread(new PlayerActionRunnable(this, (byte) 0));

    }

    @Override
    public final void seek(String unit, String position) {
        LogUtil.a(this,"seekTo " + position + " ," + unit);
        activity.runOnUiThread(new ActionRunnable(this, position, (byte) 0));
    }
}
