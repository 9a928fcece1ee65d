/*
 * Callable whose kind byte picks one deferred job over a single payload. The jobs are: reading the
 * Remote Config cache file into a ConfigContainer, writing fixed fetch settings to preferences,
 * wrapping WebView boundary objects in their AndroidX implementations, parsing a Lottie
 * composition from a byte stream, or calling RemoteConfigComponent.b. The payload must be of the
 * type that the chosen kind casts to.
 */
package unnamed;

import androidx.webkit.internal.JavaScriptReplyProxyImpl;
import androidx.webkit.internal.NavigationImpl;
import androidx.webkit.internal.PageImpl;
import androidx.webkit.internal.WebViewRenderProcessImpl;

import com.airbnb.lottie.LottieCompositionFactory;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.google.firebase.remoteconfig.RemoteConfigComponent;
import com.google.firebase.remoteconfig.internal.ConfigContainer;
import com.google.firebase.remoteconfig.internal.ConfigSharedPrefsClient;
import com.google.firebase.remoteconfig.internal.ConfigStorageClient;

import java.io.ByteArrayInputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.concurrent.Callable;

import org.chromium.support_lib_boundary.JsReplyProxyBoundaryInterface;
import org.chromium.support_lib_boundary.WebViewNavigationBoundaryInterface;
import org.chromium.support_lib_boundary.WebViewPageBoundaryInterface;
import org.chromium.support_lib_boundary.WebViewRendererBoundaryInterface;
import org.json.JSONException;
import org.json.JSONObject;

public final class MultiTaskCallable implements Callable {

    public final byte kind;
    public final Object payload;

	/**
	 * Always builds a kind 1 job over the given FirebaseRemoteConfig.
	 */
	public MultiTaskCallable(FirebaseRemoteConfig remoteConfig, FirebaseRemoteConfigSettings firebaseRemoteConfigSettings) {
		this.kind = 1;
		this.payload = remoteConfig;
	}

    public MultiTaskCallable(Object payload, byte kind) {
        this.kind = kind;
        this.payload = payload;
    }

	@Override
	public final Object call() throws IOException {
		switch (kind) {
			case 0:
				ConfigStorageClient storageClient = (ConfigStorageClient) payload;
				// Locking the storage client makes this read run one at a time with other code
				// that locks the same instance.
				synchronized(storageClient) {
					ConfigContainer container = null;
					FileInputStream stream = null;

					Object result;
					try {
						// Opens the file named b through the Context in a, reads as many bytes as
						// available() reports, decodes them as UTF-8 and parses the JSON. Other
						// IOExceptions reach the caller after the finally block closes the stream.
						stream = storageClient.a.openFileInput(storageClient.b);
						int available = stream.available();
						byte[] bytes = new byte[available];
						stream.read(bytes, 0, available);
						String json = new String(bytes, "UTF-8");
						container = ConfigContainer.a(new JSONObject(json));
					} catch (JSONException | FileNotFoundException e) {
						// A missing or malformed file yields no container.
						result = container;
						return result;
					} finally {
						if (stream != null) {
							stream.close();
						}

					}

					result = container;
					return result;
				}

			case 1:
				FirebaseRemoteConfig remoteConfig = (FirebaseRemoteConfig) payload;
				ConfigSharedPrefsClient prefsClient = remoteConfig.i;
				synchronized(prefsClient.b) {
					// Under the preferences lock, stores a 60-second fetch timeout and a
					// 43200-second (12-hour) minimum fetch interval; commit writes synchronously
					// before null is returned.
					prefsClient.a.edit().putLong("fetch_timeout_in_seconds", 60L).putLong("minimum_fetch_interval_in_seconds", 43200L).commit();
					return null;
				}

			case 2:
				return new JavaScriptReplyProxyImpl((JsReplyProxyBoundaryInterface) payload);
			case 3:
				return LottieCompositionFactory.d((ByteArrayInputStream) payload, null);
			case 4:
				NavigationImpl navigation = new NavigationImpl();
				navigation.a = (WebViewNavigationBoundaryInterface) payload;
				return navigation;
			case 5:
				return new PageImpl((WebViewPageBoundaryInterface) payload);
			case 6:
				return ((RemoteConfigComponent) payload).b();
			// Kind 7 and any unlisted kind wrap the payload as a renderer process.
			default:
				WebViewRenderProcessImpl renderProcess = new WebViewRenderProcessImpl();
				renderProcess.a = (WebViewRendererBoundaryInterface) payload;
				return renderProcess;
		}
	}
}
