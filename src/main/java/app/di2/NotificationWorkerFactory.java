package app.di2;

import android.content.Context;

import androidx.work.WorkerParameters;

import com.lannevel.android.firebase.messaging.NotificationWorker;

public final class NotificationWorkerFactory implements x1.b_2 {

    public final AppComponentImpl component;

    // Builds a NotificationWorker with its dependencies taken from the component.
    @Override
    public final androidx.work.c_2 a(Context context, WorkerParameters params) {
        // Dependencies are fetched from the component's providers on every call, so each worker
        // receives whatever those providers supply at that moment.
        final AppComponentImpl selfComponent = this.component.selfComponent;

        return new NotificationWorker(context,
                params,
                selfComponent.primaryDependencyProvider.get(),
                selfComponent.secondaryDependencyProvider.get());

    }

    public NotificationWorkerFactory(AppComponentImpl component) {
        this.component = component;
    }
}
