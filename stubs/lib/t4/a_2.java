package t4;

/** Shrunk name of javax.inject.Provider, as the hand-written DI factories import it. */
public interface a_2<T> extends javax.inject.Provider<T> {
}
