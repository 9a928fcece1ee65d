/*
 * Kotlin function object that encodes values through a VastUserInfoSlsFlow; mode 0 turns a map
 * entry into a key:value fragment and any other mode encodes the argument directly with
 * encodeValue.
 */
package unnamed;

import com.tv.common.video.VastUserInfoSlsFlow;

import java.util.Map;

import kotlin.jvm.functions.Function1;

public final class JsonEntryEncoder implements Function1 {
    public final byte mode;
    public final VastUserInfoSlsFlow flow;

    public JsonEntryEncoder(VastUserInfoSlsFlow vastUserInfoSlsFlow, byte mode) {
        this.mode = mode;
        this.flow = vastUserInfoSlsFlow;
    }

    @Override
    public final Object invoke(Object obj) {
        byte mode = this.mode;
        VastUserInfoSlsFlow vastUserInfoSlsFlow = this.flow;
        switch (mode) {
            case 0: {
                // Encodes a map entry as key:value; non-string keys yield null
                Map.Entry entry = (Map.Entry) obj;
                String result;
                // Only String keys are accepted; for an entry ("a", 1) the result is
                // encodeString("a") + ":" + encodeValue(1).
                if (entry.getKey() instanceof String) {
                    Object key = entry.getKey();
                    result = StringUtil.concat(VastUserInfoSlsFlow.encodeString((String) key), ":", vastUserInfoSlsFlow.encodeValue(entry.getValue()));
                } else {
                    Logger.log("JSON object key \u5fc5\u987b\u662f String");
                    // The caller gets null rather than an exception once the problem has been
                    // logged.
                    result = null;
                }
                return result;
            }
            default:
                return vastUserInfoSlsFlow.encodeValue(obj);
        }
    }
}
