/*
 * RxWorker that turns a queued push payload into a notification. handlePushMessage parses the
 * worker's "message" input and passes its topics to messageRepository.processTopics.
 * buildNotification turns a resulting message into a builder that deep-links to the message screen
 * for its topic. createWork and getForegroundInfo wrap task objects in Singles delivered on the
 * background scheduler, and the context and repositories come in through the constructor.
 */
package com.lannevel.android.firebase.messaging;

import android.app.PendingIntent;
import android.content.Context;

import androidx.core.app.NotificationCompat;
import androidx.work.RxWorker;
import androidx.work.WorkerParameters;
import androidx.work.ListenableWorker;

import app.callbacks.CallbackDispatcher;

import androidx.core.os.BundleKt;

import com.lannevel.android.R;
import com.lannevel.android.data.dto.message.PushMessageResponseDto;
import com.lannevel.android.data.dto.message.TopicWithMessagesWrapper;
import com.lannevel.android.data.dto.message.TopicsWithMessage;
import com.lannevel.android.data.entity.Message;
import com.lannevel.android.data.entity.Topic;

import androidx.navigation.NavDeepLinkBuilder;

import app.util3.JsonConfig;

import java.lang.reflect.Type;
import java.util.Objects;

import tasks.WorkerTask;

import io.reactivex.Single;

import kotlin.Pair;

import kotlin.collections.CollectionsKt;

import app.chat.rx.ConnectionMapper2;

import com.lannevel.android.ui.main.MainActivity;

import app.message2.MessageRepository;
import app.message2.TopicRepository;

import androidx.work.ForegroundInfo;

public final class NotificationWorker extends RxWorker {
    public final Context appContext;
    public final TopicRepository topicRepository;
    public final MessageRepository messageRepository;

    @Override
    public final Single<ListenableWorker.Result> createWork() {
        // WorkerTask with mode 2 emits a value that ConnectionMapper2 maps to the
        // ListenableWorker.Result reported to WorkManager.
        return Single.create(new WorkerTask(this, 2)).map(ConnectionMapper2.INSTANCE).observeOn(getBackgroundScheduler());
    }

    @Override
    public final Single<ForegroundInfo> getForegroundInfo() {
        return Single.create(new CallbackDispatcher(this, 1)).observeOn(getBackgroundScheduler());
    }

    /**
     * Returns null when the message's topic DID matches no stored topic, so callers must check the
     * result before using it.
     */
    public final NotificationCompat.Builder buildNotification(Message message) {
        Topic topic = topicRepository.topicStore.findTopic(message.getTopicDID());
        if ((topic == null)) {
            return null;
        }

        String title = topic.getRoomTitle();
        String messageType = message.getMessageType();
        // For the body text, the MESSAGE type gives the new-message string, ACCEPT_INVITATION
        // gives the new-connection string, and any other type gives the terminated-connection
        // string.
        String content = appContext.getString((Objects.equals(messageType, Message.Type.MESSAGE.getMethod()) ? true
                : Objects.equals(messageType, Message.Type.MESSAGE.getMethod())) ? R.string.push_new_message
                : Objects.equals(messageType, Message.Type.ACCEPT_INVITATION.getMethod()) ? R.string.push_new_connection
                : R.string.push_terminate_connection);

        String topicDid = topic.getTopicDID();
        // Tapping the notification opens MainActivity at the message destination of the navigation
        // graph, with the topic DID passed as the topic_did argument.
        NavDeepLinkBuilder linkBuilder = new NavDeepLinkBuilder(appContext);
        linkBuilder.setGraph(R.navigation.mobile_navigation);
        linkBuilder.setComponentName(MainActivity.class);
        linkBuilder.setDestination(R.id.navigationMessage);
        linkBuilder.setArguments(BundleKt.bundleOf(new Pair<>("topic_did", topicDid)));
        PendingIntent pi = linkBuilder.createPendingIntent();

        // The channel id is read from resources. Auto-cancel dismisses the notification on tap,
        // and only-alert-once keeps later updates to it silent.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(appContext, appContext.getString(R.string.chat_message_notification_channel_id));
        builder.setSmallIcon(R.mipmap.ic_launcher);
        builder.setContentTitle(title);
        builder.setContentText(content);
        builder.setContentIntent(pi);
        builder.setAutoCancel(true);
        builder.setOnlyAlertOnce(true);

        return builder;
    }

    public final Message handlePushMessage() {
        // Raw value of the "message" entry of the worker's input data
        Object obj = getInputData().getKeyValueMap().get("message");
        // An absent or non-string value yields null, and nothing is processed.
        String v = obj instanceof String ? (String) obj : null;

        if (v == null) {
            return null;
        }

                TopicsWithMessage params;
        // The payload is first parsed untyped just to read data.method. A "notify_messages" method
        // carries a TopicsWithMessage, and any other method carries a single-topic wrapper.
        if ((Objects.equals(JsonConfig.json.fromJson(v, PushMessageResponseDto.class).getData().getMethod(), "notify_messages"))) {
            Type type = new NotificationWorker$handlePushMessage$params$type$1().getType();
            // The TypeToken keeps the generic argument, so Gson builds the params as
            // TopicsWithMessage rather than a generic map.
            params = (TopicsWithMessage) ((PushMessageResponseDto) JsonConfig.json.fromJson(v, type)).getData().getParams();
        } else {
            Type type = new NotificationWorker$handlePushMessage$params$type$2().getType();
            TopicWithMessagesWrapper params2 = (TopicWithMessagesWrapper) ((PushMessageResponseDto) JsonConfig.json.fromJson(v, type))
                    .getData().getParams();
            if ((params2 != null)) {
                // The lone topic is wrapped in a one-element list so both payload shapes reach
                // processTopics in the same form.
                params = new TopicsWithMessage(CollectionsKt.listOf(params2.getTopicWithMessages()));
            } else {
                params = null;
            }
        }

        if (params != null) {
            // Only the first processed message is returned; an empty result gives null.
            return CollectionsKt.firstOrNull(messageRepository.processTopics(params));
        }

        return null;
    }

    /**
     * The context and both repositories are stored for later use by the parsing and notification
     * steps.
     */
    public NotificationWorker(Context appContext, WorkerParameters workerParams, TopicRepository topicRepository, MessageRepository messageRepository) {
        super(appContext, workerParams);

        this.appContext = appContext;
        this.topicRepository = topicRepository;
        this.messageRepository = messageRepository;
    }
}
