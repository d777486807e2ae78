package com.lannevel.android.ui.connection.create.topic;

import base.BaseViewModel;

import app.message2.FlagHolder;
import data.TopicRepository;

import app.invitation.InvitationPredicate;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

import app.chat.rx.ChatRxFunctions;

import rxutils.RxSubscriber;

import scheduler.SchedulerProvider;

import app.di2.SelectorFunction;

/**
 * State shared by the topic creation screens. The fragments scope it to the navigationCreateTopic
 * back stack entry.
 */
public final class CreateTopicViewModel extends BaseViewModel {

    public final FlagHolder userAuthentication;

    public final TopicRepository topicRepository;

    public final oi.a_2<Long> progressSubject;

    public final oi.a_2<CreationStatus> creationStatusSubject;

    public final oi.a_2<CreationStatus> creationStatusRelay;

    public final oi.a_2<String> titleSubject;

    public final oi.a_2<String> errorSubject;

    public final oi.a_2 progress;

    public final di.h_2 titleValid;

    public final di.h_2 titleInvalid;

    public final di.h_2 creationStatus;

    public CreateTopicViewModel(SchedulerProvider schedulerProvider, FlagHolder userAuthentication, TopicRepository topicRepository) {
        super(schedulerProvider);
        Intrinsics.checkNotNullParameter(schedulerProvider, "schedulerProvider");
        Intrinsics.checkNotNullParameter(userAuthentication, "userAuthentication");
        Intrinsics.checkNotNullParameter(topicRepository, "topicRepository");
        this.userAuthentication = userAuthentication;
        this.topicRepository = topicRepository;
        // progressSubject and progress are the same instance, starting at 0.
        oi.a_2<Long> progress2 = oi.a_2.H(0L);
        this.progressSubject = progress2;
        this.progress = progress2;
        // Starts as READY, and only the combined stream below replaces it.
        this.creationStatusSubject = oi.a_2.H(CreationStatus.READY);
        this.creationStatusRelay = new oi.a_2<>();
        this.creationStatus = (di.h_2) this.creationStatusRelay.l();
        new oi.a_2<>();
        // The title starts empty, so titleValid and titleInvalid are derived from "" until a title
        // is set.
        this.titleSubject = oi.a_2.H("");
        this.titleValid = (di.h_2) new di.e0_2<>(this.titleSubject, SelectorFunction.TITLE_TOO_LONG_ALT).l();
        this.titleInvalid = (di.h_2) new di.e0_2<>(this.titleSubject, ChatRxFunctions.TitleSizeMapper).l();
        this.errorSubject = new oi.a_2<>();
        // Pairs the progress values that pass InvitationPredicate.timerExpired with the creation
        // status. Only the status half of each pair is read.
        addDisposable(RxSubscriber.subscribe(pi.a_2.a(new di.p_2<>(this.progress, InvitationPredicate.timerExpired), this.creationStatusSubject.l()), param -> {
            CreationStatus status;
            Intrinsics.checkNotNullParameter(param, "<name for destructuring parameter 0>");
            // SUCCEED is kept, any other status counts as failed
            if (((Pair) param).component2() == CreationStatus.SUCCEED) {
                status = CreationStatus.SUCCEED;
            } else {
                status = CreationStatus.FAILED;
            }
            // The result goes to both subjects. The fragments observe it through the relay via
            // creationStatus.
            creationStatusSubject.J(status);
            creationStatusRelay.J(status);
            return Unit.INSTANCE;
        }));
    }

    /**
     * READY is only the initial state. The combined stream publishes only SUCCEED or FAILED.
     */
    public enum CreationStatus {
        READY,
        FAILED,
        SUCCEED
    }

}
