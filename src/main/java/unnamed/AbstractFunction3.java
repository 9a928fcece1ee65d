/*
 * Empty abstract base for Kotlin three-argument function objects; subclasses must supply invoke.
 */
package unnamed;

import kotlin.jvm.functions.Function3;

public abstract class AbstractFunction3 implements Function3 {
    public AbstractFunction3() {
    }
}
