package w1;

import android.content.Context;
import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;

/**
 * Shrunk name of androidx.hilt.work.WorkerAssistedFactory (hilt-work isn't served, so a small
 * replacement is written here from its callers): builds one kind of worker with its dependencies.
 */
public interface b_2<T extends ListenableWorker> {
    T create(Context context, WorkerParameters parameters);
}
