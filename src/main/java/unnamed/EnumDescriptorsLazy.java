/*
 * Builds an array of count serial descriptors on each invoke, each of OBJECT kind with no child
 * elements.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.descriptors.SerialDescriptorsKt;
import kotlinx.serialization.descriptors.StructureKind;
import kotlinx.serialization.internal.EnumDescriptor;

public final class EnumDescriptorsLazy implements Function0<SerialDescriptor[]> {
    public EnumDescriptorsLazy(int i, String str, EnumDescriptor enumDescriptor) {
        this.count = i;
        this.serialName = str;
        this.descriptor = enumDescriptor;
    }

    public final int count;
    public final String serialName;
    public final EnumDescriptor descriptor;

    @Override // kotlin.jvm.functions.Function0
    public final SerialDescriptor[] invoke() {
        int i = this.count;
        // count must not be negative, or allocation throws, and must not exceed the length of
        // descriptor.e, or the loop runs out of bounds; for example, count 2 with serialName Color
        // and elements RED and GREEN yields Color.RED and Color.GREEN.
        SerialDescriptor[] serialDescriptorArr = new SerialDescriptor[i];
        for (int i2 = 0; i2 < i; i2++) {
            // one object descriptor per enum element, named "<serialName>.<elementName>"
            serialDescriptorArr[i2] = SerialDescriptorsKt.e(this.serialName + '.' + this.descriptor.e[i2], StructureKind.OBJECT.INSTANCE, new SerialDescriptor[0]);
        }
        // A new array is built on every call; nothing here caches it.
        return serialDescriptorArr;
    }
}
