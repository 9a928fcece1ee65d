/*
 * Zero-argument Kotlin callbacks bound to a MainActivity, each chosen by a kind byte and each
 * returning Unit. Kind 0 calls MainActivity.Companion.start with 1 and 3, and kind 1 tracks a
 * feedback click and calls setupNavigation. Kinds 2 and 4 open HelpSubActivity with device 1 or 2.
 * Kind 3 launches YouTubeDialActivity with data from the DIAL bridge. The HomeFragment constructor
 * drops its fragment and fixes the kind at 3.
 */
package unnamed;

import android.content.Intent;
import android.util.Log;

import app.dial.bridge.DialYouTubeBridge;
import com.renrilin.receiver.protocol.activity.YouTubeDialActivity;
import com.base.dot.DotManager;
import com.cytetor.lead.activity.HelpSubActivity;
import com.tv.casttv.lead.TempGet;
import com.tv.casttv.ui.activity.MainActivity;
import com.tv.casttv.ui.fragment.HomeFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class MainActivityAction implements Function0 {
  public final byte kind;
  public final MainActivity activity;

  public MainActivityAction(HomeFragment homeFragment, MainActivity mainActivity) {
    this.kind = 3;
    this.activity = mainActivity;
  }

  public MainActivityAction(MainActivity mainActivity, byte b) {
    this.kind = b;
    this.activity = mainActivity;
  }

  @Override // kotlin.jvm.functions.Function0
  public final Object invoke() {
    byte b = this.kind;
    Unit unit = Unit.INSTANCE;
    MainActivity mainActivity = this.activity;
    switch (b) {
      case 0:
        MainActivity.Companion.start(mainActivity, 1, 3);
        return unit;
      case 1:
        DotManager.Companion.trackEvent("home_feedback_click");
        mainActivity.setupNavigation();
        return unit;
      case 2:
        Intent intent = new Intent(mainActivity, HelpSubActivity.class);
        intent.putExtra("device", 1);
        mainActivity.startActivity(intent);
        return unit;
      case 3:
        // Any failure while querying the bridge, starting the activity or loading TempGet is
        // logged and swallowed, so the callback still returns Unit.
        try {
          // Filled with the DIAL payload and the additional data URL.
          String[] strArr = new String[2];
          DialYouTubeBridge.k("YouTube", strArr);
          Intent intent2 = new Intent(mainActivity, YouTubeDialActivity.class);
          // Each extra is added only when the bridge filled its slot, so an empty slot leaves that
          // key out of the intent instead of storing null.
          String str = strArr[0];
          if (str != null) {
            intent2.putExtra("YOUTUBE_DIAL_PAYLOAD", str);
          }
          String str2 = strArr[1];
          if (str2 != null) {
            intent2.putExtra("YOUTUBE_DIAL_ADDITIONAL_DATA_URL", str2);
          }
          // Request code 986 is what the activity's result handling sees when this launch returns.
          mainActivity.startActivityForResult(intent2, 986);
          String packageName = mainActivity.getPackageName();
          // TempGet.load runs only after the launch call, and only if nothing before it threw.
          TempGet.INSTANCE.load(packageName);
        } catch (Throwable th) {
          Log.e("SettingActivity", "", th);
        }
        return unit;
      case 4:
        Intent intent3 = new Intent(mainActivity, HelpSubActivity.class);
        intent3.putExtra("device", 2);
        mainActivity.startActivity(intent3);
        return unit;
      // Callers pass kinds 0 to 4 only.
      default:
        return unit;
    }
  }
}
