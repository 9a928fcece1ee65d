/*
 * Runnable that acts later on an HttpURLConnection through its VastNetworkClient. Kinds 0 and 1
 * both call abort, and any other kind calls release. Scheduling it lets the abort or release run
 * on whichever thread executes the task.
 */
package unnamed;

import com.melmerel.sdk.legacy.AppProxyConfiguration;
import com.melmerel.sdk.network.VastNetworkClient;

import java.net.HttpURLConnection;

public final class VastNetworkTask implements Runnable {
  public final byte kind;
  public final VastNetworkClient client;
  public final HttpURLConnection connection;

  public VastNetworkTask(VastNetworkClient vastNetworkClient, HttpURLConnection httpURLConnection, byte b) {
    this.kind = b;
    this.client = vastNetworkClient;
    this.connection = httpURLConnection;
  }

  @Override // java.lang.Runnable
  public final void run() {
    switch (this.kind) {
      // Kind 0 differs from kind 1 only by first reading AppProxyConfiguration.DEFAULT, whose
      // value is never used.
      case 0:
        VastNetworkClient vastNetworkClient = this.client;
        HttpURLConnection httpURLConnection = this.connection;
        AppProxyConfiguration appProxyConfiguration = AppProxyConfiguration.DEFAULT;
        vastNetworkClient.abort(httpURLConnection);
        return;
      case 1:
        this.client.abort(this.connection);
        return;
      default:
        this.client.release(this.connection);
        return;
    }
  }
}
