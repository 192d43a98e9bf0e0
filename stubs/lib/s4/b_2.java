package s4;

/** Shrunk name of dagger.internal.InstanceFactory (private constructor, so this forwards to one): a factory of one given instance. */
public final class b_2<T> implements c_2<T> {
    private final dagger.internal.Factory<T> factory;

    public b_2(T instance) {
        this.factory = dagger.internal.InstanceFactory.create(instance);
    }

    @Override
    public T get() {
        return factory.get();
    }
}
