/*
 * Holds two unrelated two-argument callbacks chosen by kind. Kind 0 is a fold step over the
 * elements of an emission's coroutine context, each compared with the collector's context. It
 * counts matching elements and throws when a flow value comes from a coroutine other than the
 * collecting one. Any other kind posts a Runnable on a VideoAdStrategy's handler after the given
 * delay in milliseconds and returns Unit.
 */
package unnamed;

import com.tv.common.ad.VideoAdStrategy;

import kotlin.Unit;
import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.ChildHandle;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.JobSupport;
import kotlinx.coroutines.flow.internal.SafeCollector;
import kotlinx.coroutines.internal.ScopeCoroutine;

public final class FlowGuardFunction implements Function2 {
   // selects which of the bodies below runs
   public final byte kind;
   public final Object target;

   public FlowGuardFunction(Object target, byte kind) {
      this.kind = kind;
      this.target = target;
   }

   @Override
   public final Object invoke(Object first, Object second) {
      byte kind = this.kind;
      Object target = this.target;
      switch(kind) {
      case 0:
         SafeCollector collector = (SafeCollector)target;
         // count is the running fold accumulator; a mismatched non-Job element returns
         // Integer.MIN_VALUE instead of a count.
         int count = (Integer)first;
         CoroutineContext.Element element = (CoroutineContext.Element)second;
         CoroutineContext.Key key = element.getKey();
         // The element stored under the same key on the collector side is what this element must
         // match.
         CoroutineContext.Element collectElement = collector.L.get(key);
         // Jobs are not required to be the same instance directly; the emitting job may sit below
         // the collecting job behind scope coroutines.
         if(key == Job.Key.s) {
            Job collectJob = (Job)collectElement;
            Job emissionJob = (Job)element;

            // walk up past scope coroutines to the job that actually emits
            while(true) {
               // Reaching the top of the parent chain without meeting collectJob ends the walk
               // with null.
               if(emissionJob == null) {
                  emissionJob = null;
                  break;
               }

               // The walk stops at the collecting job itself or at the first job that is not a
               // ScopeCoroutine.
               if(emissionJob == collectJob || !(emissionJob instanceof ScopeCoroutine)) {
                  break;
               }

               ScopeCoroutine scopeCoroutine = (ScopeCoroutine)emissionJob;
               // The parent handle is read with a volatile Unsafe read; with no handle there is no
               // parent, and the walk ends with null.
               ChildHandle parentHandle = (ChildHandle)UnsafeAccess.unsafe.getObjectVolatile(scopeCoroutine, JobSupport.s);
               if(parentHandle != null) {
                  emissionJob = parentHandle.getParent();
               } else {
                  emissionJob = null;
               }
            }

            // Example: a coroutine started with launch inside the flow block emits from its own
            // job, which is not a ScopeCoroutine and not collectJob, so this throws.
            if(emissionJob != collectJob) {
               throw new IllegalStateException(("Flow invariant is violated:\n\t\tEmission from another coroutine is detected.\n\t\tChild of " + emissionJob + ", expected child of " + collectJob + ".\n\t\tFlowCollector is not thread-safe and concurrent emissions are prohibited.\n\t\tTo mitigate this restriction please use 'channelFlow' builder instead of 'flow'").toString());
            }

            // When both jobs are null the check passes, but the count stays unchanged because
            // there is no Job to count.
            if(collectJob != null) {
               return count + 1;
            }
         } else {
            // For every other key, both contexts must hold the very same element instance.
            if(element != collectElement) {
               return Integer.MIN_VALUE;
            }

            return count + 1;
         }

         return count;
      default:
         VideoAdStrategy strategy = (VideoAdStrategy)target;
         ((Runnable)first).getClass();
         // The boxed Long is unboxed here, so a null delay throws NullPointerException.
         long delay = ((Long)second).longValue();
         strategy.handler.postDelayed((Runnable)first, delay);
         return Unit.INSTANCE;
      }
   }
}
