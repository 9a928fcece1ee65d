package unnamed;

import android.app.Activity;
import android.view.textclassifier.TextClassifier;
import android.webkit.SafeBrowsingResponse;
import android.webkit.WebView;

import dalvik.system.DelegateLastClassLoader;

/** Contains static helper methods for activities, web views and class loaders. */
public abstract class WindowHelper {

  public static void showWhenLocked(Activity activity) {
    activity.setShowWhenLocked(true);
  }

  public static void disableTextClassifier(WebView webView) {
    webView.setTextClassifier(TextClassifier.NO_OP);
  }

  public static void showInterstitial(SafeBrowsingResponse safeBrowsingResponse) {
    safeBrowsingResponse.showInterstitial(true);
  }

  /**
   * Creates a {@link DelegateLastClassLoader} for the given parent class loader and the given
   * dex path.
   *
   * @param parentClassLoader The parent {@link ClassLoader}.
   * @param dexFile The path of the dex or archive files to load.
   * @return The {@link DelegateLastClassLoader}.
   */
  public static DelegateLastClassLoader createDelegateClassLoader(
      ClassLoader parentClassLoader, String dexFile) {
    return new DelegateLastClassLoader(dexFile, parentClassLoader);
  }

  public static void noOp() {}
}
