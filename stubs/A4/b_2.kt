// Stand-in for kotlinx.serialization's descriptor-building lambdas, reached as A4.b_2: kind 5 fills
// the polymorphic descriptor (a "type" string and a contextual "value"), any other kind gives an
// object descriptor the annotations of its serializer.
package A4

import Gc.U_2
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.PolymorphicSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.ClassSerialDescriptorBuilder
import kotlinx.serialization.descriptors.SerialKind
import kotlinx.serialization.descriptors.buildSerialDescriptor

@OptIn(InternalSerializationApi::class)
class b_2(private val payload: Any?, private val kind: Int) : (ClassSerialDescriptorBuilder) -> Unit {
    override fun invoke(builder: ClassSerialDescriptorBuilder) {
        if (kind == 5) {
            val baseName = (payload as PolymorphicSerializer<*>).baseClass.simpleName
            builder.element("type", String.serializer().descriptor)
            builder.element(
                "value",
                buildSerialDescriptor("kotlinx.serialization.Polymorphic<$baseName>", SerialKind.CONTEXTUAL),
            )
        } else {
            builder.annotations = (payload as U_2).a
        }
    }
}
