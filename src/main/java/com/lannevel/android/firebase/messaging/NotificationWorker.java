package com.lannevel.android.firebase.messaging;

import android.app.PendingIntent;
import android.content.Context;

import androidx.compose.ui.platform.x_2;
import androidx.work.RxWorker;
import androidx.work.WorkerParameters;
import androidx.work.c_2;

import app.callbacks.CallbackDispatcher;

import bundles.BundleUtils;

import com.lannevel.android.R;
import com.lannevel.android.data.dto.message.PushMessageResponseDto;
import com.lannevel.android.data.dto.message.TopicWithMessagesWrapper;
import com.lannevel.android.data.dto.message.TopicsWithMessage;
import com.lannevel.android.data.entity.Message;
import com.lannevel.android.data.entity.Topic;

import navigation.DeepLinkBuilder;

import json.GsonFactory;

import java.lang.reflect.Type;
import java.util.Objects;

import tasks.WorkerTask;

import rx.Single;

import common.Pair;

import collections.CollectionUtilsKt;

import app.chat.rx.ConnectionMapper2;

import notification.NotificationBuilder;

import repository.MessageRepository;
import repository.TopicRepository;

import foreground.ForegroundDetails;

/**
 * Worker that reads a push payload from its input data and turns its first message into a chat
 * notification.
 */
public final class NotificationWorker extends RxWorker {
    public final Context appContext;
    public final TopicRepository topicRepository;
    public final MessageRepository messageRepository;

    @Override
    public final Single<c_2.a_2> i() {
        return Single.create(new WorkerTask(this, 2)).map(ConnectionMapper2.INSTANCE).observeOn(j());
    }

    @Override
    public final Single<ForegroundDetails> k() {
        return Single.create(new CallbackDispatcher(this, 1)).observeOn(j());
    }

    /**
     * Returns null, so no notification is shown, when the message's topic is not found in the
     * local topic store.
     */
    public final NotificationBuilder buildNotification(Message message) {
        Topic topic = topicRepository.topicStore.findTopic(message.getTopicDID());
        if ((topic == null)) {
            return null;
        }

        String title = topic.getRoomTitle();
        String messageType = message.getMessageType();
        // MESSAGE maps to the new-message text and ACCEPT_INVITATION to the new-connection text.
        // Every other type, including null, gets the terminate-connection text.
        String content = appContext.getString((Objects.equals(messageType, Message.Type.MESSAGE.getMethod()) ? true
                : Objects.equals(messageType, Message.Type.MESSAGE.getMethod())) ? R.string.push_new_message
                : Objects.equals(messageType, Message.Type.ACCEPT_INVITATION.getMethod()) ? R.string.push_new_connection
                : R.string.push_terminate_connection);

        String topicDid = topic.getTopicDID();
        // Tapping the notification opens the message destination with the topic's DID as the
        // "topic_did" argument.
        DeepLinkBuilder linkBuilder = new DeepLinkBuilder(appContext);
        linkBuilder.setGraph();
        linkBuilder.setComponent();
        DeepLinkBuilder.setDestination(linkBuilder, R.id.navigationMessage);
        linkBuilder.setArguments(BundleUtils.bundleOf(new Pair<>("topic_did", topicDid)));
        PendingIntent pi = linkBuilder.createPendingIntent();

        NotificationBuilder builder = new NotificationBuilder(appContext, appContext.getString(R.string.chat_message_notification_channel_id));
        builder.notification.icon = R.mipmap.ic_launcher;
        builder.setContentTitle(title);
        builder.setContentText(content);
        builder.contentIntent = pi;
        builder.setAutoCancel();
        builder.setOnlyAlertOnce(true);

        return builder;
    }

    public final Message handlePushMessage() {
        // Raw value of the "message" entry of the worker's input data
        Object obj = b.b.a.get("message");
        // A missing or non-string entry yields null.
        String v = obj instanceof String ? (String) obj : null;

        if (v == null) {
            return null;
        }

        GsonFactory gsonFactory = GsonFactory.INSTANCE;
        TopicsWithMessage params;
        // The payload is parsed twice: first untyped to read the method, then with the matching
        // TypeToken to get typed params. Only "notify_messages" carries TopicsWithMessage, and any
        // other method is read as the wrapper.
        if ((Objects.equals(gsonFactory.getGson().fromJson(v, PushMessageResponseDto.class).getData().getMethod(), "notify_messages"))) {
            Type type = new NotificationWorker$handlePushMessage$params$type$1().getType();
            params = (TopicsWithMessage) ((PushMessageResponseDto) gsonFactory.getGson().fromJsonOfType(v, type)).getData().getParams();
        } else {
            Type type = new NotificationWorker$handlePushMessage$params$type$2().getType();
            TopicWithMessagesWrapper params2 = (TopicWithMessagesWrapper) ((PushMessageResponseDto) gsonFactory.getGson().fromJsonOfType(v, type))
                    .getData().getParams();
            if ((params2 != null)) {
                // The wrapper is converted so both branches produce a TopicsWithMessage.
                params = new TopicsWithMessage(x_2.F(params2.getTopicWithMessages()));
            } else {
                params = null;
            }
        }

        if (params != null) {
            // Only the first message is used, and an empty result gives null.
            return CollectionUtilsKt.firstOrNull(messageRepository.toMessages(params));
        }

        return null;
    }

    public NotificationWorker(Context appContext, WorkerParameters workerParams, TopicRepository topicRepository, MessageRepository messageRepository) {
        super(appContext, workerParams);

        this.appContext = appContext;
        this.topicRepository = topicRepository;
        this.messageRepository = messageRepository;
    }
}
