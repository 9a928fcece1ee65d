/*
 * Comparator whose ordering is picked by type: files newest first, file names in reverse order,
 * integers with -1 first, a constant tie, or VAST linear creatives by sequence number. Any type
 * without a case compares every pair as equal, so a stable sort keeps the input order.
 */
package unnamed;

import com.melmerel.sdk.vast.VastCreativeInfo;
import com.melmerel.sdk.vast.VastLinear;

import java.io.File;
import java.util.Comparator;

public final class MultiKeyComparator implements Comparator {
    public final byte type;

    public MultiKeyComparator(byte type) {
        this.type = type;
    }

    @Override // java.util.Comparator
    public final int compare(Object first, Object second) {
        switch (this.type) {
            case 2:
                // Arguments are swapped so larger lastModified values sort first, e.g. files
                // stamped 200 and 100 give -1 for (200, 100).
                return Long.compare(((File) second).lastModified(), ((File) first).lastModified());
            case 4:
                File file = (File) first;
                File otherFile = (File) second;
                // Names compare in reverse, so "b" sorts before "a".
                return otherFile.getName().compareTo(file.getName());
            case 5:
                Integer index = (Integer) first;
                Integer otherIndex = (Integer) second;
                // -1 sorts before every other value, two -1s are equal, and other values ascend,
                // e.g. (-1, 3) gives -1 and (5, 2) gives 3.
                return index.intValue() == -1 ? otherIndex.intValue() == -1 ? 0 : -1 : otherIndex.intValue() == -1 ? 1 : index.intValue() - otherIndex.intValue();
            case 6:
                Integer ignoredFirst = (Integer) first;
                Integer ignoredSecond = (Integer) second;
                // Only casts the arguments; any pair of Integers or nulls compares equal, while
                // other types throw ClassCastException.
                return 0;
            case 8:
                VastLinear vastLinear = (VastLinear) first;
                VastLinear otherVastLinear = (VastLinear) second;
                VastCreativeInfo creativeInfo = vastLinear.creativeInfo;
                Integer sequence = creativeInfo == null ? null : creativeInfo.sequence;
                VastCreativeInfo otherCreativeInfo = otherVastLinear.creativeInfo;
                Integer otherSequence = otherCreativeInfo != null ? otherCreativeInfo.sequence : null;
                // Creatives sort by ascending sequence with missing creative info or sequence
                // last, e.g. (2, null) gives -1 and (null, 2) gives 1.
                if (sequence == null && otherSequence == null) {
                    return 0;
                }
                if (sequence == null) {
                    return 1;
                }
                if (otherSequence == null) {
                    return -1;
                }
                return Integer.compare(sequence.intValue(), otherSequence.intValue());
            default:
                return 0;
        }
    }
}
