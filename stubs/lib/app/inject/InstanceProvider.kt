package app.inject

/** A second shrunk name of dagger.internal.Provider (see providers.Provider). */
typealias InstanceProvider<T> = providers.Provider<T>
