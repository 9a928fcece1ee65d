/*
 * Receives the string result of a WebView JavaScript evaluation and writes it to the debug log
 * under the "WebView" tag.
 */
package unnamed;

import android.util.Log;
import android.webkit.ValueCallback;

import com.tv.casttv.ui.activity.WebActivity;

public final class JsResultCallback implements ValueCallback<String> {
  @Override // android.webkit.ValueCallback
  public final void onReceiveValue(String str) {
    int defaultValue = WebActivity.DEFAULT_VALUE;
    Log.d("WebView", "JavaScript call result: " + str);
  }
}
