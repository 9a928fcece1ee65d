/*
 * Runnable that acts on one WebView, selected by a byte kind: kind 0 injects the script from
 * CastBridge.i(), kind 1 pauses then resumes the view, and any other kind injects the script from
 * CastBridge.ii(). The one-argument constructor always selects kind 1; the three-argument one
 * takes the kind from its caller.
 */
package unnamed;

import android.util.Log;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import app.dial.bridge.CastBridge;
import com.renrilin.receiver.protocol.activity.CastMediaShellActivity;
import com.renrilin.receiver.protocol.activity.YouTubeDialActivity;

public final class WebViewTask implements Runnable {
    public final byte kind;
    public final WebView webView;

    public WebViewTask(WebView webView) {
        this.kind = 1;
        this.webView = webView;
    }

    public WebViewTask(WebViewClient client, WebView webView, byte b) {
        this.kind = b;
        this.webView = webView;
    }

    public final void run() {
        switch (this.kind) {
            case 0: {
                WebView webView = this.webView;
                int stability = CastMediaShellActivity.MyWebViewClient.DEFAULT_FLAG;
                Log.d("CastMediaShellActivity", "m7324Y");
                try {
                    String script = CastBridge.i();
                    Log.d("CastMediaShellActivity", "evaluateJavascript" + script);
                    // The result callback is null, so the script's return value is discarded; any
                    // Throwable from building or running it is logged, not rethrown.
                    webView.evaluateJavascript(script, null);
                    return;
                } catch (Throwable error) {
                    Log.e("CastMediaShellActivity", "", error);
                    return;
                }
            }
            case 1: {
                WebView webView = this.webView;
                int stability = CastMediaShellActivity.MyWebViewClient.DEFAULT_FLAG;
                // Pause comes before resume; the reverse order would leave the view paused.
                webView.onPause();
                webView.onResume();
                return;
            }
            default: {
                WebView webView = this.webView;
                int stability = YouTubeDialActivity.MyWebViewClient.defaultMode;
                try {
                    // Same injection as kind 0, but errors are logged under the
                    // YouTubeDialActivity tag.
                    webView.evaluateJavascript(CastBridge.ii(), null);
                    return;
                } catch (Throwable error) {
                    Log.e("YouTubeDialActivity", "", error);
                    return;
                }
            }
        }
    }
}
