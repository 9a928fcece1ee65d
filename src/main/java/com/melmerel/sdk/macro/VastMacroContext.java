/*
 * Collects named macro values in a Builder and freezes them into an insertion-ordered, read-only
 * map of value lists, which VastMacroReplacer reads to fill URL templates. Building copies every
 * list, so later Builder changes do not reach a built context.
 */
package com.melmerel.sdk.macro;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import unnamed.ErrorThrower;
import unnamed.ThrowingBundleCreator;

public final class VastMacroContext {

    public static final class Builder {
        /**
         * Maps each macro name to its list of values; insertion order here becomes the replacement
         * order.
         */
        public final LinkedHashMap macros = new LinkedHashMap<>();

        public final void setValue(String name, String value) {
            // Brackets are rejected because the replacer matches tokens of the form [NAME].
            if (name.isEmpty() || name.indexOf('[') >= 0 || name.indexOf(']') >= 0) {
                ThrowingBundleCreator.throwIllegalArgument("Invalid macro name");
                return;
            }
            // A null value removes the macro instead of storing an empty entry.
            if (value == null) macros.remove(name);
            else macros.put(name, Collections.singletonList(value));
        }

        public final void setValues(String name, List values) {
            if (name == null || name.isEmpty() || name.indexOf('[') >= 0 || name.indexOf(']') >= 0) {
                ThrowingBundleCreator.throwIllegalArgument("Invalid macro name");
                return;
            }
            // An empty list is kept and later fills its token with an empty string.
            if (values == null) macros.remove(name);
            else {
                ArrayList copy = new ArrayList<>(values.size());
                Iterator iterator = values.iterator();
                while (iterator.hasNext()) {
                    String item = (String) iterator.next();
                    // A null item stops before the put, leaving any earlier value for the name in
                    // place.
                    if (item == null) {
                        ErrorThrower.throwNullPointer("macro array item");
                        return;
                    }
                    copy.add(item);
                }
                macros.put(name, copy);
            }
        }
    }

    public final Map macros;

    public VastMacroContext(Builder builder) {
        LinkedHashMap macrosLinkedHashMap = new LinkedHashMap<>();
        Iterator iterator = builder.macros.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry entry = (Map.Entry) iterator.next();
            macrosLinkedHashMap.put(
                    (String) entry.getKey(),
                    Collections.unmodifiableList(new ArrayList<>((Collection) entry.getValue())));
        }
        macros = Collections.unmodifiableMap(macrosLinkedHashMap);
    }
}
