/*
 * Assisted factory that creates a new UploadMediaWorker on each create call, passing the context
 * and parameters plus a fresh AuthRepository built from the ModuleProvider's module.
 */
package app.ui.screens;

import android.content.Context;

import androidx.work.WorkerParameters;

import app.screens.TaskWorker;

import com.example.qiantu.repository.UploadMediaWorker;
import com.example.qiantu.repository.UploadMediaWorker_AssistedFactory;

public final class UploadMediaWorkerFactory implements UploadMediaWorker_AssistedFactory {
    /**
     * Only its module field is read, inside create.
     */
    public final ModuleProvider parentComponent;

    public UploadMediaWorkerFactory(ModuleProvider parentComponent) {
        this.parentComponent = parentComponent;
    }

    @Override
    public TaskWorker create(Context context, WorkerParameters parameters) {
        return new UploadMediaWorker(context, parameters, SingletonComponent.provideAuthRepository(parentComponent.module));
    }
}
