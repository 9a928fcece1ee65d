/*
 * Defines the cancellation handler contract; UserSupplied wraps a caller's lambda and forwards
 * each cause, null included, to it.
 */
package kotlinx.coroutines

internal interface CancelHandler : NotCompleted {
    fun b(cause: Throwable?)

    class UserSupplied(@JvmField val s: (Throwable?) -> Unit) : CancelHandler {
        override fun b(cause: Throwable?) {
            s(cause)
        }

        override fun toString(): String = "CancelHandler.UserSupplied[${s.classSimpleName}@$hexAddress]"
    }

}
