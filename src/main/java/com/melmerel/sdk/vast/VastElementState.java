/*
 * Snapshot of one XML element: its attributes are copied into a read-only map that keeps document
 * order and is keyed by local name, the text builder collects character data, and hasText is a
 * flag set by the caller.
 */
package com.melmerel.sdk.vast;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import org.xml.sax.Attributes;

public final class VastElementState {
    public final StringBuilder text = new StringBuilder();
    public final Map attributes;
    public boolean hasText;

    public VastElementState(final Attributes attributes) {
        final var values = new LinkedHashMap<String, String>();
        for (var i = 0; i < attributes.getLength(); i++) {
            // When two attributes share a local name under different prefixes, the later value
            // overwrites the earlier one under the same key.
            values.put(VastXmlParser.localName(attributes.getLocalName(i), attributes.getQName(i)), attributes.getValue(i));
        }
        this.attributes = Collections.unmodifiableMap(values);
    }
}
