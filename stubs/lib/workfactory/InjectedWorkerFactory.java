package workfactory;

import android.content.Context;
import androidx.work.ListenableWorker;
import androidx.work.WorkerFactory;
import androidx.work.WorkerParameters;
import java.util.Map;
import javax.inject.Provider;
import w1.b_2;

/**
 * Shrunk name of androidx.hilt.work.HiltWorkerFactory (hilt-work isn't served, so a small
 * replacement is written here from its callers): builds a worker through the assisted factory bound to its class
 * name; other class names return null, so WorkManager falls back to its default factory.
 */
public final class InjectedWorkerFactory extends WorkerFactory {
    private final Map<String, Provider<b_2<? extends ListenableWorker>>> workerFactories;

    public InjectedWorkerFactory(Map<String, Provider<b_2<? extends ListenableWorker>>> workerFactories) {
        this.workerFactories = workerFactories;
    }

    @Override
    public ListenableWorker createWorker(Context appContext, String workerClassName, WorkerParameters workerParameters) {
        Provider<b_2<? extends ListenableWorker>> factory = workerFactories.get(workerClassName);
        return factory == null ? null : factory.get().create(appContext, workerParameters);
    }
}
