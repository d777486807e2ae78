package app.chat.rx;

import messaging.broker.MessageBroker;

import checks.NullChecks;

import com.lannevel.android.data.jwt.encrypt.user.UserJWTEncryptor;

import observables.DerivedObservable;

import subjects.ResponseSubject;

/**
 * Holds the broker and user encryptor, and exposes the broker's user responses filtered through
 * USER_CHANGE_CHECK.
 */
public final class UserJwtHolder {

    public final MessageBroker messageBroker;
    public final UserJWTEncryptor userJWTEncryptor;
    public final DerivedObservable userDidFlow;

    public UserJwtHolder(MessageBroker messageBroker, UserJWTEncryptor userJWTEncryptor) {
        NullChecks.checkParameter(messageBroker, "messageBroker");
        NullChecks.checkParameter(userJWTEncryptor, "userJWTEncryptor");
        this.messageBroker = messageBroker;
        this.userJWTEncryptor = userJWTEncryptor;
        ResponseSubject userResponses = messageBroker.userResponsesView;
        ResponseComparator userDidComparator = ResponseComparator.USER_CHANGE_CHECK;
        // The derived flow is built once and reads from the broker's shared user response view.
        this.userDidFlow = new DerivedObservable<>(userResponses, userDidComparator);
    }

}
