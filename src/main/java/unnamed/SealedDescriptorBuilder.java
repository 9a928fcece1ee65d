/*
 * Works as the builder lambda for a SerialDescriptor of a SealedClassSerializer, with the mode
 * byte choosing between two levels. Mode 0 gives the outer builder a "type" entry using
 * StringSerializer.b and a "value" entry. That value entry's descriptor is built by a mode-1
 * instance of this class over the same serializer. Mode 1 hands each entry of serializer.e to the
 * builder with its key and its serializer's descriptor.
 */
package unnamed;

import java.util.List;
import java.util.Map;
import java.util.Set;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.SealedClassSerializer;
import kotlinx.serialization.descriptors.ClassSerialDescriptorBuilder;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.descriptors.SerialDescriptorsKt;
import kotlinx.serialization.descriptors.SerialKind;
import kotlinx.serialization.internal.StringSerializer;

// 描述符构建
public final class SealedDescriptorBuilder implements Function1 {

    /**
     * 0 builds the outer descriptor; any other value builds the nested contextual one.
     */
    public final byte mode;
    public final SealedClassSerializer serializer;

    public SealedDescriptorBuilder(SealedClassSerializer serializer, byte mode) {
        this.mode = mode;
        this.serializer = serializer;
    }

    @Override
    public final Object invoke(Object descriptor) {
        Unit unit = Unit.INSTANCE;
        SealedClassSerializer serializer = this.serializer;
        ClassSerialDescriptorBuilder classSerialDescriptorBuilder = (ClassSerialDescriptorBuilder) descriptor;
        switch (this.mode) {
            case 0:
                classSerialDescriptorBuilder.getClass();
                classSerialDescriptorBuilder.a("type", StringSerializer.b, false);
                StringBuilder sb = new StringBuilder();
                // The name is "kotlinx.serialization.Sealed<" followed by the result of
                // serializer.a.i() and then ">".
                sb.append("kotlinx.serialization.Sealed<").append(serializer.a.i()).append(">");
                // Passes no type-parameter descriptors.
                SerialDescriptor[] serialDescriptorArr = new SerialDescriptor[0];
                // The nested builder reuses this serializer, so both levels draw on the same
                // object.
                SealedDescriptorBuilder arg = new SealedDescriptorBuilder(serializer, (byte) 1);
                SerialDescriptor d = SerialDescriptorsKt.buildSerialDescriptor(new StringBuilder(sb.toString()).toString(), SerialKind.CONTEXTUAL.INSTANCE, serialDescriptorArr, arg);
                classSerialDescriptorBuilder.a("value", d, false);
                List list = serializer.b;
                // A null list throws here, before it is stored on the builder's b field.
                list.getClass();
                classSerialDescriptorBuilder.b = list;
                return unit;
            default:
                classSerialDescriptorBuilder.getClass();
                // Entries are handed over in the map's entrySet iteration order, and each key is
                // cast to String and each value to KSerializer.
                for (Map.Entry entry : (Set<Map.Entry>) serializer.e.entrySet()) {
                    classSerialDescriptorBuilder.a((String) entry.getKey(), ((KSerializer) entry.getValue()).getDescriptor(), false);
                }
                return unit;
        }
    }
}
