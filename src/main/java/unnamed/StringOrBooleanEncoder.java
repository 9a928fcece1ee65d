/*
 * Encodes a single value into a Firebase encoder context, with the byte mode picking the value's
 * kind: 0 treats it as a String, and any other mode treats it as a Boolean. A value of the other
 * kind fails the cast with ClassCastException.
 */
package unnamed;

import com.google.firebase.encoders.ValueEncoder;
import com.google.firebase.encoders.ValueEncoderContext;
import com.google.firebase.encoders.json.JsonDataEncoderBuilder;

import java.io.IOException;

public final class StringOrBooleanEncoder implements ValueEncoder {
    public final byte mode;

    public StringOrBooleanEncoder(byte mode) {
        this.mode = mode;
    }

    @Override
    public final void a(Object obj, Object obj2) throws IOException {
        // The mode is final, so one instance always handles the same kind of value.
        switch (mode) {
            case 0:
                String stringValue = (String) obj;
                ValueEncoderContext stringContext = (ValueEncoderContext) obj2;
                UnsupportedTypeEncoder unsupportedEncoderForString = JsonDataEncoderBuilder.e;
                stringContext.e(stringValue);
                return;
            default:
                Boolean booleanValue = (Boolean) obj;
                ValueEncoderContext booleanContext = (ValueEncoderContext) obj2;
                UnsupportedTypeEncoder unsupportedEncoderForBoolean = JsonDataEncoderBuilder.e;
                booleanContext.g(booleanValue);
                return;
        }
    }
}
