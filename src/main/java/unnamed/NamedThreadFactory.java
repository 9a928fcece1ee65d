/*
 * Thread factory that gives every thread it creates the stored name, so all threads from one
 * factory share that name. Kind 0 raises the priority to 10, which is Thread.MAX_PRIORITY. Kind 1
 * makes daemon threads, which do not keep the JVM alive, and any other kind makes a plain thread.
 */
package unnamed;

import com.google.android.exoplayer2.util.Util;

import java.util.concurrent.ThreadFactory;

public final class NamedThreadFactory implements ThreadFactory {
   // selects which of the bodies below runs
   public final byte kind;
   public final String threadName;

   public NamedThreadFactory(String threadName, byte kind) {
      this.kind = kind;
      this.threadName = threadName;
   }

   @Override
   public final Thread newThread(Runnable runnable) {
      byte kind = this.kind;
      String name = this.threadName;
      switch(kind) {
      case 0:
         Thread highPriorityThread = new Thread(runnable, name);
         highPriorityThread.setPriority(10);
         return highPriorityThread;
      case 1:
         Thread daemonThread = new Thread(runnable, name);
         daemonThread.setDaemon(true);
         return daemonThread;
      default:
         int sdkInt = Util.SDK_INT;
         return new Thread(runnable, name);
      }
   }
}
