/*
 * Guava Function whose conversion is picked by the kind byte. Kind 0 builds a
 * DefaultAnalyticsCollector from a Clock, and kind 3 builds an ImmutableMultiset from a collection
 * via ImmutableMultiset.n. Kind 1 and any unlisted value cast the input to Track, and kind 2
 * quotes a media-type parameter value when needed. An input of the wrong type for the chosen kind
 * throws ClassCastException.
 */
package unnamed;

import com.google.android.exoplayer2.analytics.DefaultAnalyticsCollector;
import com.google.android.exoplayer2.extractor.mp4.FragmentedMp4Extractor;
import com.google.android.exoplayer2.extractor.mp4.Track;
import com.google.android.exoplayer2.util.Clock;
import com.google.common.base.Function;
import com.google.common.collect.ImmutableMultiset;
import com.google.common.net.MediaType;

import java.util.Collection;

public final class ValueConverter implements Function {
    public final byte kind;

    public ValueConverter(byte kind) {
        this.kind = kind;
    }

    /**
     * The extractor is not stored; this constructor only selects kind 1, the Track cast.
     */
    public ValueConverter(FragmentedMp4Extractor extractor) {
        this.kind = 1;
    }

    @Override  // com.google.common.base.Function
    public final Object apply(Object input) {
        switch(this.kind) {
            case 0: {
                return new DefaultAnalyticsCollector(((Clock)input));
            }
            case 1: {
                return (Track)input;
            }
            case 2: {
                // An empty string is always quoted, even if the token check accepts it, and comes
                // back as two quote characters.
                String s = (String)input;
                // values that are not plain tokens get quoted and escaped
                if(!MediaType.g.m(s) || s.isEmpty()) {
                    // The 16 extra characters leave room for the two quotes and some escapes
                    // before the builder has to grow.
                    StringBuilder builder = new StringBuilder(s.length() + 16);
                    builder.append('\"');
                    for(int i = 0; i < s.length(); ++i) {
                        char c = s.charAt(i);
                        // Only carriage return, backslash and double quote get a backslash; for
                        // input a"b the result is "a\"b".
                        if(c == '\r' || c == '\\' || c == '\"') {
                            builder.append('\\');
                        }
                        builder.append(c);
                    }
                    builder.append('\"');
                    return builder.toString();
                }
                return s;
            }
            case 3: {
                return ImmutableMultiset.n(((Collection)input));
            }
            default: {
                return (Track)input;
            }
        }
    }
}
