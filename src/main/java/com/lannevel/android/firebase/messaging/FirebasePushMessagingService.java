/*
 * Firebase messaging service that saves each new push token in preferences and forwards it to the
 * user repository. Non-empty data messages are handed to a TaskRunnable on the background
 * scheduler. Each task's subscription joins one lazily created CompositeDisposable, which
 * onDestroy disposes so pending work stops with the service.
 */
package com.lannevel.android.firebase.messaging;

import android.util.Log;

import io.reactivex.rxkotlin.DisposableKt;

import app.messaging.HiltMessagingService;

import kotlin.LazyKt;

import com.google.firebase.messaging.RemoteMessage;

import java.util.Map;

import rx.RxSubscriber;

import schedulers.SchedulerProvider;

import io.reactivex.Completable;

import io.reactivex.internal.operators.completable.CompletableFromAction;

import io.reactivex.disposables.CompositeDisposable;

import kotlin.Lazy;

import app.message2.MessageRepository;
import app.message2.TaskRunnable;
import app.message2.TopicRepository;
import app.message2.UserRepository;

import app.prefs.PreferenceStore;

public final class FirebasePushMessagingService extends HiltMessagingService {
    public static final int defaultFlag = 0;
    /**
     * The container is created on the first getValue, so every message subscription and onDestroy
     * share the same one.
     */
    public final Lazy disposables = (Lazy) LazyKt.lazy(FirebasePushMessagingService$a.INSTANCE);

    public PreferenceStore sharedPreferences;
    public MessageRepository messageRepository;
    public UserRepository userRepository;
    public TopicRepository topicRepository;
    public SchedulerProvider schedulerProvider;

    @Override
    public final void onNewToken(String token) {
        Log.d("FCMService", "new token published");
        PreferenceStore preferenceStore = sharedPreferences;
        preferenceStore.setPushToken(token);
        UserRepository userRepository = this.userRepository;
        userRepository.updatePushToken(token);
    }

    @Override
    public final void onDestroy() {
        // After the base teardown the container is disposed; getValue creates it first if no
        // message ever arrived.
        super.onDestroy();

        ((CompositeDisposable) disposables.getValue()).dispose();
    }

    @Override
    public final void onMessageReceived(RemoteMessage message) {
        Map<String, String> data = message.getData();
        // Messages whose data map is empty, such as notification-only ones, are ignored.
        if (!data.isEmpty()) {
            Log.d("FCMService", "Message data payload: " + message.getData());

            // The task receives the data map in its toString form.
            String string = message.getData().toString();

            Completable completable = new CompletableFromAction(new TaskRunnable(string, this, 1));
            // Work runs on the background scheduler, errors go to RxSubscriber.defaultHandler, and
            // the subscription is kept so onDestroy can dispose it.
            DisposableKt.addTo(RxSubscriber.subscribe(completable.subscribeOn(this.schedulerProvider.background()), RxSubscriber.defaultHandler),
                    (CompositeDisposable) this.disposables.getValue());
        }
    }
}
