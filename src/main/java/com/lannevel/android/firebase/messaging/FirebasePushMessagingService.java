package com.lannevel.android.firebase.messaging;

import android.util.Log;

import androidx.compose.ui.platform.x_2;

import app.messaging.HiltMessagingService;

import format.DurationFormat;

import push.PushMessage;

import java.util.Map;

import rxutil.RxSubscriber;

import schedulers.SchedulerProvider;

import rx.Completable;

import completable.RunnableCompletable;

import disposables.CompositeDisposable;

import common.Lazy;

import repository.MessageRepository;
import app.message2.TaskRunnable;
import repository.TopicRepository;
import app.message2.UserRepository;

import app.prefs.PreferenceStore;

public final class FirebasePushMessagingService extends HiltMessagingService {
    public static final int defaultFlag = 0;
    /**
     * Holds one CompositeDisposable, created on first use, that collects every message-handling
     * subscription and is disposed in onDestroy.
     */
    public final Lazy disposables = (Lazy) DurationFormat.lazy(FirebasePushMessagingService$a.INSTANCE);

    public PreferenceStore sharedPreferences;
    public MessageRepository messageRepository;
    public UserRepository userRepository;
    public TopicRepository topicRepository;
    public SchedulerProvider schedulerProvider;

    /**
     * Stores the new token locally first, then passes it to the user repository.
     */
    @Override
    public final void e(String token) {
        Log.d("FCMService", "new token published");
        PreferenceStore preferenceStore = sharedPreferences;
        preferenceStore.setPushToken(token);
        UserRepository userRepository = this.userRepository;
        userRepository.updatePushToken(token);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();

        ((CompositeDisposable) disposables.getValue()).dispose();
    }

    @Override
    public final void d(PushMessage message) {
        Map<String, String> data = message.getData();
        // Messages with an empty data payload are ignored.
        if (!data.isEmpty()) {
            Log.d("FCMService", "Message data payload: " + message.getData());

            // The payload is passed on as the map's toString() text, not as JSON.
            String string = message.getData().toString();

            Completable completable = new RunnableCompletable(new TaskRunnable(string, this, 1));
            // The task runs on the background scheduler, and its subscription joins the shared
            // composite so onDestroy can cancel it.
            x_2.c(RxSubscriber.subscribe(completable.subscribeOn(this.schedulerProvider.background()), RxSubscriber.defaultHandler),
                    (CompositeDisposable) this.disposables.getValue());
        }
    }
}
