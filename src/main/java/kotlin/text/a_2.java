/*
 * A deferred regex search: invoke runs the pattern held by the Regex over the stored input from
 * index 0 and returns a MatcherMatchResult, or null when nothing matches.
 */
package kotlin.text;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import kotlin.jvm.functions.Function0;

public final class a_2 implements Function0 {
    public final CharSequence I;
    public final Regex s;

    public a_2(Regex regex, CharSequence charSequence) {
        this.s = regex;
        this.I = charSequence;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        Pattern pattern = this.s.s;
        CharSequence input = this.I;
        Matcher matcher = pattern.matcher(input);
        if (!matcher.find(0)) {
            return null;
        }
        return new MatcherMatchResult(matcher, input);
    }
}
