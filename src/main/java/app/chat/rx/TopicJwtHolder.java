package app.chat.rx;

import messaging.broker.MessageBroker;

import checks.NullChecks;

import com.lannevel.android.data.jwt.encrypt.topic.TopicJWTEncryptor;

import observables.DerivedObservable;

import responses.TopicResponseCheck;

import subjects.ResponseSubject;

/**
 * Holds the broker and topic encryptor, and exposes the broker's topic responses filtered through
 * TopicResponseCheck.
 */
public final class TopicJwtHolder {

    public final MessageBroker messageBroker;
    public final TopicJWTEncryptor topicJWTEncryptor;
    public final DerivedObservable encryptedTopicFlow;

    public TopicJwtHolder(MessageBroker messageBroker, TopicJWTEncryptor topicJWTEncryptor) {
        NullChecks.checkParameter(messageBroker, "messageBroker");
        NullChecks.checkParameter(topicJWTEncryptor, "topicJWTEncryptor");
        this.messageBroker = messageBroker;
        this.topicJWTEncryptor = topicJWTEncryptor;
        ResponseSubject topicResponses = messageBroker.topicResponsesView;
        TopicResponseCheck responseCheck = TopicResponseCheck.INSTANCE;
        // The derived flow is built once here and reads from the broker's shared topic response
        // view.
        this.encryptedTopicFlow = new DerivedObservable<>(topicResponses, responseCheck);
    }

}
