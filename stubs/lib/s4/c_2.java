package s4;

/** Shrunk name of dagger.internal.Factory: a factory is also a provider of its value. */
public interface c_2<T> extends dagger.internal.Factory<T>, t4.a_2<T> {
}
