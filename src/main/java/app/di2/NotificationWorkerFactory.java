/*
 * Builds notification workers for WorkManager's Hilt integration. Each build takes the topic and
 * message repositories from the application component.
 */
package app.di2;

import android.content.Context;

import androidx.work.WorkerParameters;

import com.lannevel.android.firebase.messaging.NotificationWorker;

public final class NotificationWorkerFactory implements androidx.hilt.work.WorkerAssistedFactory {

    public final AppComponentImpl component;

    // Builds a NotificationWorker with its dependencies taken from the component.
    @Override
    public final androidx.work.ListenableWorker create(Context context, WorkerParameters params) {
        final AppComponentImpl selfComponent = this.component.selfComponent;

        // The repositories are read from their providers on each create call, so each worker gets
        // whatever instances the providers yield at that moment.
        return new NotificationWorker(context,
                params,
                selfComponent.topicRepository.get(),
                selfComponent.messageRepository.get());

    }

    public NotificationWorkerFactory(AppComponentImpl component) {
        this.component = component;
    }
}
