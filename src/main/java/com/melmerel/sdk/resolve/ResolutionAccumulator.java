/*
 * Collects ads and failures in two growable lists that callers fill directly.
 */
package com.melmerel.sdk.resolve;

import java.util.ArrayList;

public final class ResolutionAccumulator {

    public final ArrayList ads = new ArrayList();

    public final ArrayList failures = new ArrayList();
}
