package kotlin.text;

import java.util.Iterator;
import java.util.List;

import kotlin.Pair;
import kotlin.jvm.functions.Function2;
import kotlin.ranges.IntProgression;
import kotlin.ranges.IntRange;

import unnamed.TelemetryBundleCreator;
import unnamed.ThrowingBundleCreator;

public final class b_2 implements Function2 {
    public final byte s;
    public final Object I;

    public b_2(Object obj, byte b) {
        this.s = b;
        this.I = obj;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Object str;
        Object str2;
        Pair pair = null;
        switch (this.s) {
            case 0:
                char[] cArr = (char[]) this.I;
                CharSequence $this$indexOf$receiver = (CharSequence) obj;
                int startIndex = (Integer) obj2;
                int index$default = StringsKt__StringsKt.d($this$indexOf$receiver, cArr, startIndex, false);
                // Only a non-negative index counts as found; the second value is fixed at 1 and
                // returned as is, without the length conversion at the end.
                if (index$default >= 0) {
                    pair = new Pair(Integer.valueOf(index$default), 1);
                }
                return pair;
            default:
                List list = (List) this.I;
                CharSequence $this$findAnyOf = (CharSequence) obj;
                int startIndex2 = (Integer) obj2;
                // Exactly one entry takes the direct path; an empty list falls to the scan below
                // and ends in null.
                if (list.size() == 1) {
                    int size = list.size();
                    if (size == 0) {
                        TelemetryBundleCreator.fail("List is empty.");
                        return pair;
                    } else if (size != 1) {
                        ThrowingBundleCreator.fail("List has more than one element.");
                        return pair;
                    } else {
                        String str3 = (String) list.get(0);
                        int index$default2 = StringsKt.u($this$findAnyOf, str3, startIndex2, false, 4);
                        Pair pair2 = index$default2 >= 0 ? new Pair(Integer.valueOf(index$default2), str3) : null;
                        pair = pair2;
                    }
                } else {
                    // A negative start is clamped to 0; the range runs up to the input length
                    // inclusive, so the position just past the last character is tried too, and a
                    // start beyond the length leaves the range empty and gives null.
                    startIndex2 = startIndex2 < 0 ? 0 : startIndex2;
                    IntProgression intProgression = new IntRange(startIndex2, $this$findAnyOf.length(), 1);
                    if ($this$findAnyOf instanceof String) {
                        int i = intProgression.J;
                        int i2 = intProgression.I;
                        // i is added to the position after each miss and i2 is where the scan
                        // stops; the guard skips an empty range.
                        if ((i > 0 && startIndex2 <= i2) || (i < 0 && i2 <= startIndex2)) {
                            while (true) {
                                Iterator it = list.iterator();
                                while (true) {
                                    if (!it.hasNext()) {
                                        str2 = null;
                                        break;
                                    }
                                    str2 = it.next();
                                    String str4 = (String) str2;
                                    // The first list entry whose whole text matches at this
                                    // position wins, even if a later entry is longer: for "abcd"
                                    // from 1 with ["cd", "bc"], position 1 matches "bc" and gives
                                    // (1, 2).
                                    if (str4.regionMatches(0, (String) $this$findAnyOf, startIndex2, str4.length())) {
                                        break;
                                    }
                                }
                                String str5 = (String) str2;
                                if (str5 != null) {
                                    pair = new Pair(Integer.valueOf(startIndex2), str5);
                                    break;
                                } else if (startIndex2 == i2) {
                                    break;
                                } else {
                                    startIndex2 += i;
                                }
                            }
                        }
                    } else {
                        // Same scan for other CharSequence types, with StringsKt__StringsKt.e,
                        // called with false as its last argument, as the check for each entry.
                        int i3 = intProgression.J;
                        int i4 = intProgression.I;
                        if ((i3 > 0 && startIndex2 <= i4) || (i3 < 0 && i4 <= startIndex2)) {
                            while (true) {
                                Iterator it2 = list.iterator();
                                while (true) {
                                    if (!it2.hasNext()) {
                                        str = null;
                                        break;
                                    }
                                    str = it2.next();
                                    String str6 = (String) str;
                                    if (StringsKt__StringsKt.e(str6, 0, $this$findAnyOf, startIndex2, str6.length(), false)) {
                                        break;
                                    }
                                }
                                String str7 = (String) str;
                                if (str7 != null) {
                                    pair = new Pair(Integer.valueOf(startIndex2), str7);
                                    break;
                                } else if (startIndex2 == i4) {
                                    break;
                                } else {
                                    startIndex2 += i3;
                                }
                            }
                        }
                    }
                }
                if (pair == null) {
                    return null;
                }
                // Swaps the matched string for its length, so callers get (index, length).
                return new Pair(pair.s, Integer.valueOf(((String) pair.I).length()));
        }
    }
}
