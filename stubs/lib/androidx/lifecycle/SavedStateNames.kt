// Shrunk names of lifecycle members that app code calls (ErrorToastCollector cases 14/16):
// SavedStateHandle.valueFor = getLiveData, LiveData.observeWith = observeForever. Callers import them.
package androidx.lifecycle

fun SavedStateHandle.valueFor(key: String): MutableLiveData<Any?> = getLiveData(key)

fun <T> LiveData<T>.observeWith(observer: Observer<in T>) = observeForever(observer)
