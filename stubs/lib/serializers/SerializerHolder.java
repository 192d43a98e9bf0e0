// serializers.SerializerHolder: kotlinx-serialization's ObjectSerializer (the serializer of an `object`) under its
// shrunk name, built from the object and its class annotations; its serial name is the object's class name.
package serializers;

import java.lang.annotation.Annotation;
import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;
import kotlinx.serialization.internal.ObjectSerializer;

public final class SerializerHolder<T> implements KSerializer<T> {
    private final ObjectSerializer<T> delegate;

    public SerializerHolder(T instance, Annotation[] annotations) {
        delegate = new ObjectSerializer<>(instance.getClass().getName(), instance, annotations);
    }

    @Override public SerialDescriptor getDescriptor() { return delegate.getDescriptor(); }
    @Override public void serialize(Encoder encoder, T value) { delegate.serialize(encoder, value); }
    @Override public T deserialize(Decoder decoder) { return delegate.deserialize(decoder); }
}
