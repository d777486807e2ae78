/*
 * A Consumer shared by several Rx chains, with kind choosing one of eight behaviours. They cache
 * the latest message or topic response, run a failure callback, dispose a timer on error, clear
 * the message input, or start follow-up work when a connection or topic status changes or a
 * message trigger arrives. Each case casts target and the emitted value to the types its kind
 * expects; an unknown kind ignores the value.
 */
package app.message2;

import app.chat.rx.ConnectionMapper2;
import app.createtopic.CreateTopicErrorHandler;
import app.createtopic.CreateTopicSucceededHandler;
import app.message.MessageMapper;
import rx.RxSubscriber;
import com.lannevel.android.data.dto.message.MessageResponseDto;
import com.lannevel.android.data.dto.topic.TopicResponseDto;
import com.lannevel.android.ui.connection.create.connection.CreateConnectionViewModel;
import com.lannevel.android.ui.connection.create.topic.CreateTopicViewModel;
import com.lannevel.android.ui.message.MessageFragment;
import com.lannevel.android.ui.message.MessageViewModel;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import ui.createconnection.ConnectionStateConsumer;
import ui.createconnection.ConnectionSuccessHandler;
import ui.createconnection.CreateConnectionFunction;

import io.reactivex.Single;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.internal.operators.flowable.FlowableMap;
import io.reactivex.internal.operators.single.SingleDoOnError;
import io.reactivex.internal.operators.single.SingleFlatMap;
import io.reactivex.internal.operators.single.SingleFlatMapCompletable;
import io.reactivex.rxkotlin.Singles;
import kotlin.Triple;
import kotlin.reflect.KProperty;

public final class ResultConsumer2 implements Consumer {
    public final int kind;
    public final Object target;

    @Override
    public final void accept(Object obj) {
        switch (kind) {
            case 0: {
                MessageRepository messageRepository = (MessageRepository) target;
                MessageResponseDto messageResponseDto = (MessageResponseDto) obj;
                Intrinsics.checkNotNullParameter(messageRepository, "this$0");
                // Each response overwrites the previous one, so only the latest is kept.
                messageRepository.lastResponse = messageResponseDto;
                return;
            }
            case 1: {
                Function0 onFailure = (Function0) target;
                // The throwable is not passed on; the callback learns only that a failure
                // happened.
                Throwable th = (Throwable) obj;
                Intrinsics.checkNotNullParameter(onFailure, "$onFailure");
                onFailure.invoke();
                return;
            }
            case 2: {
                TopicRepository topicRepository = (TopicRepository) target;
                TopicResponseDto topicResponseDto = (TopicResponseDto) obj;
                Intrinsics.checkNotNullParameter(topicRepository, "this$0");
                topicRepository.topicResponse = topicResponseDto;
                return;
            }
            case 3: {
                CreateConnectionViewModel createConnectionViewModel = (CreateConnectionViewModel) target;
                CreateConnectionViewModel.CreationStatus connectionState = (CreateConnectionViewModel.CreationStatus) obj;
                Intrinsics.checkNotNullParameter(createConnectionViewModel, "this$0");
                // Only CONNECTING starts work. It takes the first connection-state value,
                // flat-maps it through CreateConnectionFunction, sends errors to
                // ConnectionStateConsumer and subscribes with ConnectionSuccessHandler on the view
                // model's schedulers. Each CONNECTING emission starts a new chain, and every chain
                // is tracked through addDisposable.
                if (connectionState == CreateConnectionViewModel.CreationStatus.CONNECTING) {
                    createConnectionViewModel.addDisposable(RxSubscriber.subscribe(createConnectionViewModel.applySchedulers(new SingleDoOnError<>(new SingleFlatMap<>(createConnectionViewModel.userAuthentication.connectionState.firstOrError(), new CreateConnectionFunction(createConnectionViewModel, 0)), new ConnectionStateConsumer(createConnectionViewModel, 1))), new ConnectionSuccessHandler(createConnectionViewModel)));
                }
                return;
            }
            case 4: {
                CreateTopicViewModel createTopicViewModel = (CreateTopicViewModel) target;
                CreateTopicViewModel.CreationStatus creationStatus = (CreateTopicViewModel.CreationStatus) obj;
                Intrinsics.checkNotNullParameter(createTopicViewModel, "this$0");
                // Only READY starts topic creation. The current title is wrapped in a Single that
                // waits for authentication, then mapped through TopicRequestMapper on the topic
                // repository; errors go to CreateTopicErrorHandler and success to
                // CreateTopicSucceededHandler.
                if (creationStatus == CreateTopicViewModel.CreationStatus.READY) {
                    String value = createTopicViewModel.titleSubject.getValue();
                    // A READY status while the title is still null does nothing; creation starts
                    // only when a later READY arrives with a title set.
                    if (value != null) {
                        createTopicViewModel.addDisposable(RxSubscriber.subscribe(createTopicViewModel.applySchedulers(new SingleDoOnError<>(new SingleFlatMap<>(app.auth.AuthenticationGate.waitForAuthentication(Single.just(value), createTopicViewModel.userAuthentication), new TopicRequestMapper(createTopicViewModel.topicRepository, 1)), new CreateTopicErrorHandler(createTopicViewModel, 1))), new CreateTopicSucceededHandler(createTopicViewModel)));
                    }
                }
                return;
            }
            case 5: {
                Disposable updatingTimer = (Disposable) target;
                Throwable th = (Throwable) obj;
                Intrinsics.checkNotNullParameter(updatingTimer, "$updatingTimer");
                // Any error in the watched chain also stops the timer, so it does not keep firing
                // after a failure.
                updatingTimer.dispose();
                return;
            }
            case 6: {
                MessageFragment messageFragment = (MessageFragment) target;
                Disposable disposable = (Disposable) obj;
                KProperty<Object>[] delegatedProperties = MessageFragment.delegatedProperties;
                Intrinsics.checkNotNullParameter(messageFragment, "this$0");
                // The emitted Disposable is not used; every call clears the message input text.
                messageFragment.getBinding().messageInput.setText("");
                return;
            }
            case 7: {
                MessageViewModel messageViewModel = (MessageViewModel) target;
                Triple trigger = (Triple) obj;
                Intrinsics.checkNotNullParameter(messageViewModel, "this$0");
                // The trigger's contents are not read. The first topic DID, mapped from topicState
                // with TOPIC_DID_DEFAULT, is zipped with the first participants value, and the
                // pair feeds MessageMapper as a Completable on background schedulers. It is
                // subscribed without error handling at this point and tracked by the view model.
                messageViewModel.addDisposable(RxSubscriber.subscribeSilently(messageViewModel.applyBackgroundSchedulers(new SingleFlatMapCompletable<>(Singles.INSTANCE.zip(new FlowableMap<>(messageViewModel.topicState, ConnectionMapper2.TOPIC_DID_DEFAULT).firstOrError(), messageViewModel.participantsFlow.firstOrError()), new MessageMapper(messageViewModel, 5)))));
                return;
            }
        }
    }

    /**
     * Argument order is target, then kind.
     */
    public ResultConsumer2(Object obj, int i) {
        kind = i;
        target = obj;
    }
}
