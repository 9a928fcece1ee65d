/*
 * Folds context elements into an accumulated context. A copyable thread context element is merged
 * with the reference context's element of the same key when one exists, and otherwise copied only
 * if copyForChild is set; other elements pass through unchanged.
 */
package unnamed

import kotlin.coroutines.CoroutineContext
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CopyableThreadContextElement

class ContextElementCopier(
    private val contextRef: Ref.ObjectRef<CoroutineContext>,
    private val copyForChild: Boolean
) : (CoroutineContext, CoroutineContext.Element) -> CoroutineContext {
    override fun invoke(acc: CoroutineContext, element: CoroutineContext.Element): CoroutineContext {
        if (element !is CopyableThreadContextElement<*>) return acc + element
        val originValue = contextRef.element[element.key]
        return if (originValue == null) {
            val copy = if (copyForChild) element.copyForChild() else element
            acc + copy
        } else {
            // Removing the merged key leaves only the unmatched elements in the shared reference.
            contextRef.element = contextRef.element.minusKey(element.key)
            acc + element.mergeForChild(originValue)
        }
    }
}
