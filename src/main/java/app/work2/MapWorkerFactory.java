package app.work2;

import android.content.Context;

import androidx.work.WorkerParameters;
import androidx.work.c_2;

import java.util.Map;

import ti.a_2;
import z2.p_2;

public final class MapWorkerFactory extends p_2 {
    public final Map<String, a_2<ChildWorkerFactory<? extends c_2>>> factories;

    public MapWorkerFactory(Map<String, a_2<ChildWorkerFactory<? extends c_2>>> map) {
        this.factories = map;
    }

    @Override
    public final c_2 a(Context appContext, String workerClassName, WorkerParameters workerParameters) {
        // Lookup uses the exact worker class name as the key. A name with no entry falls through
        // to the null return below.
        a_2 provider = this.factories.get(workerClassName);
        if (provider == null) {
            // Unknown worker class: let the default factory handle it.
            return null;
        }
        // The raw cast means the worker type comes from whichever factory was stored under that
        // name.
        return ((ChildWorkerFactory) provider.get()).create(appContext, workerParameters);
    }
}
