/*
 * WorkManager worker factory that builds a worker by looking up the requested worker class name in
 * an injected map of providers. Each provider supplies an assisted factory, which creates the
 * worker from the app context and worker parameters.
 */
package app.work2;

import android.content.Context;

import androidx.work.WorkerParameters;
import androidx.work.ListenableWorker;

import java.util.Map;

import androidx.hilt.work.WorkerAssistedFactory;
import androidx.work.WorkerFactory;
import javax.inject.Provider;

public final class MapWorkerFactory extends WorkerFactory {
    public final Map<String, Provider<WorkerAssistedFactory<? extends ListenableWorker>>> factories;

    public MapWorkerFactory(Map<String, Provider<WorkerAssistedFactory<? extends ListenableWorker>>> map) {
        this.factories = map;
    }

    @Override
    public final ListenableWorker createWorker(Context appContext, String workerClassName, WorkerParameters workerParameters) {
        // The lookup is an exact string match, so the map must be keyed by the same class-name
        // string WorkManager passes in.
        Provider provider = this.factories.get(workerClassName);
        if (provider == null) {
            // Unknown worker class: let the default factory handle it.
            return null;
        }
        // get() is called on the provider for every worker created, and the factory's create
        // receives the context and parameters unchanged.
        return ((WorkerAssistedFactory) provider.get()).create(appContext, workerParameters);
    }
}
