/*
 * Abstract base for classes implementing Kotlin's one-argument Function1 interface, declaring
 * nothing itself.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

public abstract class BaseFunction1 implements Function1 {
}
