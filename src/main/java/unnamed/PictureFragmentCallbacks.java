/*
 * One object attached to a PictureFragment serves three callbacks. Item clicks either open an
 * image preview over the whole picture list or, for an entry without a title, open a browser page.
 * A permission result and a fragment result both reload pictures once the fragment reports media
 * permission. The fragment's own state is rechecked each time rather than the callback data being
 * trusted.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.activity.result.ActivityResultCallback;
import androidx.fragment.app.FragmentResultListener;

import com.base.dot.DotManager;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.tv.casttv.R;
import com.tv.casttv.bean.PictureBean;
import com.tv.casttv.browser.ui.BrowserActivity;
import com.tv.casttv.ui.activity.ImagePreviewActivity;
import com.tv.casttv.ui.fragment.PictureFragment;
import com.tv.common.video.MelmeRelVideoAd;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;

import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;

public final class PictureFragmentCallbacks implements ActivityResultCallback<Map<String, Boolean>>, OnItemClickListener, FragmentResultListener {
    public final PictureFragment fragment;

    public PictureFragmentCallbacks(PictureFragment pictureFragment) {
        this.fragment = pictureFragment;
    }

    @Override // com.chad.library.adapter.base.listener.OnItemClickListener
    public final void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
        PictureFragment pictureFragment = this.fragment;
        ArrayList<PictureBean> pictures = pictureFragment.getPictures();
        // getOrNull returns null for a position outside the list, so stale clicks are ignored.
        PictureBean pictureBean = CollectionsKt.getOrNull(pictures, position);
        if (pictureBean != null) {
            String title = pictureBean.title;
            // A non-blank title marks a real picture; a null or blank title sends the click to the
            // browser branch below.
            if (title != null && !StringsKt.isBlank(title)) {
                DotManager.instance.trackEvent("local_picture");
                Context context = pictureFragment.requireActivity();
                // Every title is copied in list order, null or blank ones included, so the
                // position extra still indexes the same picture in the preview list.
                ArrayList<String> arrayList = new ArrayList<>(pictures.size());
                Iterator it = pictures.iterator();
                while (it.hasNext()) {
                    String itemTitle = ((PictureBean) it.next()).title;
                    arrayList.add(itemTitle);
                }
                // The preview receives both the clicked index and the full title list and is
                // started from the host activity.
                Intent intent = new Intent(context, (Class<?>) ImagePreviewActivity.class);
                intent.putExtra("KeyExtra.Current", position);
                intent.putStringArrayListExtra("KeyExtra.List", arrayList);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                context.startActivity(intent);
                return;
            }
            // The browser page opens only when there is no video ad or it is not playing, so a
            // click during playback does nothing.
            MelmeRelVideoAd melmeRelVideoAd = pictureFragment.getVideoAd();
            if (melmeRelVideoAd == null || !melmeRelVideoAd.isPlaybackActive()) {
                DotManager.instance.trackEvent("picture_aiva_click");
                Context context = pictureFragment.requireActivity();
                BrowserActivity.Companion.start(context, "http://www.app-site.example/download.html?type=indexrightad", false);
            }
        }
    }

    @Override // androidx.activity.result.ActivityResultCallback
    public final void onActivityResult(Map<String, Boolean> result) {
        Map<String, Boolean> permissions = result;
        // The permission map is only checked for null; the decision below uses hasMediaPermission
        // instead.
        permissions.getClass();
        PictureFragment pictureFragment = this.fragment;
        // When permission is missing, the user only sees a toast and pictures are not loaded.
        if (pictureFragment.hasMediaPermission()) {
            pictureFragment.loadPictures();
            return;
        }
        // getContext is null once the fragment is detached, in which case no toast is shown.
        Context context = pictureFragment.getContext();
        if (context != null) {
            Toast.makeText(context, R.string.require_permission, 0).show();
        }
    }

    @Override // androidx.fragment.app.FragmentResultListener
    public final void onFragmentResult(String requestKey, Bundle bundle) {
        // The request key is not used; any fragment result triggers the permission check, and
        // nothing happens when permission is still missing.
        bundle.getClass();
        PictureFragment pictureFragment = this.fragment;
        if (pictureFragment.hasMediaPermission()) {
            pictureFragment.loadPictures();
        }
    }
}
