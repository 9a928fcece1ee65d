/*
 * Delivers an error code and message to a TvVastClient's listener, but only if the client is still
 * on the session the error was created for and has not been released; errors from an older session
 * are dropped. Example: created with session 3, if sessionCounter has since moved to 4, the
 * listener is never called.
 */
package unnamed;

import com.tv.common.video.TvVastClient;

public final class ErrorNotifyRunnable implements Runnable {
    public final int session;
    public final TvVastClient client;
    public final int code;
    public final String message;

    public ErrorNotifyRunnable(int session, TvVastClient client, int code, String message) {
        this.session = session;
        this.client = client;
        this.code = code;
        this.message = message;
    }

    @Override
    public final void run() {
        int session = this.session;
        TvVastClient client = this.client;
        int code = this.code;
        String message = this.message;
        if(session == client.sessionCounter.get() && !client.released) {
            client.listener.onError(code, message);
        }
    }
}
