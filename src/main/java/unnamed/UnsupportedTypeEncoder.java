/*
 * Firebase ObjectEncoder that rejects every value: encode always throws an EncodingException that
 * names the value's canonical class. The outcome is the same for every kind.
 */
package unnamed;

import com.google.firebase.encoders.EncodingException;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.json.JsonDataEncoderBuilder;

public final class UnsupportedTypeEncoder implements ObjectEncoder {
   // selects which of the bodies below runs
   public final byte kind;

   public UnsupportedTypeEncoder(byte kind) {
      this.kind = kind;
   }

   @Override
   public final void encode(Object value, Object context) {
      // A null value fails here with NullPointerException rather than EncodingException.
      Class type = value.getClass();
      switch(this.kind) {
      case 0:
         UnsupportedTypeEncoder fallback = JsonDataEncoderBuilder.e;
      default:
         // getCanonicalName returns null for anonymous and local classes, so the message then ends
         // in the text null.
         throw new EncodingException("Couldn't find encoder for type " + type.getCanonicalName());
      }
   }
}
