/*
 * Runnable that sets a TextView to one of two trial strings from the activity's resources. Kind 1
 * shows the ad-ready text; kind 0 and any other kind show the watch-ad text. It touches a view, so
 * it has to run on that view's UI thread.
 */
package unnamed;

import android.content.Context;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import com.tv.casttv.R;

public final class TextUpdater implements Runnable {
   // selects which of the bodies below runs
   public final byte kind;
   public final FragmentActivity activity;
   public final TextView view;

   public TextUpdater(TextView view, FragmentActivity activity, byte kind) {
      this.kind = kind;
      this.view = view;
      this.activity = activity;
   }

   @Override
   public final void run() {
      byte kind = this.kind;
      // The activity serves as the Context for the resource lookup, so the strings follow its
      // current configuration.
      Context context = this.activity;
      TextView view = this.view;
      switch(kind) {
      case 0:
         view.setText(context.getString(R.string.trial_watch_ad));
         return;
      case 1:
         view.setText(context.getString(R.string.trial_ad_ready));
         return;
      default:
         view.setText(context.getString(R.string.trial_watch_ad));
      }
   }
}
