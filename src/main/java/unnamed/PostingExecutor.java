/*
 * Executor that runs nothing itself but posts each task to a Handler, either the one it holds or a
 * TvVastClient's mainHandler. Tasks therefore run later, on that handler's looper thread, in the
 * order they were posted.
 */
package unnamed;

import android.os.Handler;

import com.tv.common.video.TvVastClient;

import java.util.concurrent.Executor;

public final class PostingExecutor implements Executor {

  /** 0: {@link #handler} is a Handler; otherwise it is a TvVastClient. */
  public final byte kind;
  public final Object handler;

  public PostingExecutor(Object obj, byte b) {
    this.kind = b;
    this.handler = obj;
  }

  @Override // java.util.concurrent.Executor
  public final void execute(Runnable runnable) {
    switch (this.kind) {
      case 0:
        ((Handler) this.handler).post(runnable);
        return;
      default:
        ((TvVastClient) this.handler).mainHandler.post(runnable);
        return;
    }
  }
}
