/*
 * Serves a VideoFragment both as the callback for a multiple-permission request and as a fragment
 * result listener. Both paths check the fragment's video permission themselves instead of reading
 * the result they receive, and load videos when it is granted. Only the permission path shows a
 * short toast when access is still missing.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.widget.Toast;

import androidx.activity.result.ActivityResultCallback;
import androidx.fragment.app.FragmentResultListener;

import com.tv.casttv.R;
import com.tv.casttv.ui.fragment.VideoFragment;

import java.util.Map;

public final class VideoFragmentResultListener implements ActivityResultCallback<Map<String, Boolean>>, FragmentResultListener {
   public final VideoFragment fragment;

   public VideoFragmentResultListener(VideoFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public void onActivityResult(Map<String, Boolean> result) {
      // The granted map only goes through a null check; the decision rests on hasVideoPermission.
      result.getClass();
      VideoFragment fragment = this.fragment;
      if(fragment.hasVideoPermission()) {
         fragment.loadVideos();
      } else {
         // getContext is null once the fragment is detached, and then no toast is shown.
         Context context = fragment.getContext();
         if(context != null) {
            // 0 is Toast.LENGTH_SHORT.
            Toast.makeText(context, R.string.require_permission, 0).show();
         }
      }

   }

   @Override
   public void onFragmentResult(String requestKey, Bundle result) {
      result.getClass();
      VideoFragment fragment = this.fragment;
      // Without permission this path does nothing and shows no message.
      if(fragment.hasVideoPermission()) {
         fragment.loadVideos();
      }

   }
}
