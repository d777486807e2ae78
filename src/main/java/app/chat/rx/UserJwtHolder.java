/*
 * Bundles the message broker with a user JWT encryptor and builds, once at construction, a view of
 * the broker's user responses with consecutive repeats removed by
 * ResponseComparator.USER_CHANGE_CHECK. DeferredTask kind 0 sends its authentication request
 * through this broker.
 */
package app.chat.rx;

import messaging.broker.MessageBroker;

import kotlin.jvm.internal.Intrinsics;

import com.lannevel.android.data.jwt.encrypt.user.UserJWTEncryptor;

import com.lannevel.android.data.dto.user.UserResponseDto;

import io.reactivex.Flowable;

public final class UserJwtHolder {

    public final MessageBroker messageBroker;
    public final UserJWTEncryptor userJWTEncryptor;
    public final Flowable<UserResponseDto<?>> userDidFlow;
    /** The same flow as userDidFlow: the user updates the application applies while it runs. */
    public final Flowable<UserResponseDto<?>> updates;

    public UserJwtHolder(MessageBroker messageBroker, UserJWTEncryptor userJWTEncryptor) {
        Intrinsics.checkNotNullParameter(messageBroker, "messageBroker");
        Intrinsics.checkNotNullParameter(userJWTEncryptor, "userJWTEncryptor");
        this.messageBroker = messageBroker;
        this.userJWTEncryptor = userJWTEncryptor;
        Flowable<UserResponseDto<?>> userResponses = messageBroker.userResponsesView;
        ResponseComparator userDidComparator = ResponseComparator.USER_CHANGE_CHECK;
        // Repeats are judged only against the latest item passed, per subscriber, so a response
        // that comes back after a different one is emitted again.
        this.userDidFlow = userResponses.distinctUntilChanged(userDidComparator);
        this.updates = this.userDidFlow;
    }

}
