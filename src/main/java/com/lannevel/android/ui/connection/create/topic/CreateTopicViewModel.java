/*
 * Holds the state of topic creation: a progress value, two creation-status processors, the title
 * being entered with two streams derived from it, and a processor read on success. The constructor
 * sets up one rule: when a progress value passes the timerExpired filter, the current
 * creationStatusSubject value decides the outcome. SUCCEED stays SUCCEED, anything else becomes
 * FAILED, and the outcome is offered to both status processors. creationStatusSubject starts at
 * READY and feeds the creation screen's event chain, while creationStatusRelay has no initial
 * value and feeds creationStatus, which the screen uses for navigation.
 */
package com.lannevel.android.ui.connection.create.topic;

import base.BaseViewModel;

import app.message2.FlagHolder;
import app.message2.TopicRepository;

import app.invitation.InvitationPredicate;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

import app.chat.rx.ChatRxFunctions;

import rx.RxSubscriber;

import schedulers.SchedulerProvider;

import app.di2.SelectorFunction;
import io.reactivex.Flowable;
import io.reactivex.internal.operators.flowable.FlowableFilter;
import io.reactivex.internal.operators.flowable.FlowableMap;
import io.reactivex.processors.BehaviorProcessor;
import io.reactivex.rxkotlin.FlowablesKt;

public final class CreateTopicViewModel extends BaseViewModel {

    public final FlagHolder userAuthentication;

    public final TopicRepository topicRepository;

    public final BehaviorProcessor<Long> progressSubject;

    public final BehaviorProcessor<CreationStatus> creationStatusSubject;

    public final BehaviorProcessor<CreationStatus> creationStatusRelay;

    public final BehaviorProcessor<String> titleSubject;

    public final BehaviorProcessor<String> errorSubject;

    public final BehaviorProcessor progress;

    public final Flowable titleValid;

    public final Flowable titleInvalid;

    public final Flowable creationStatus;

    /**
     * The title being typed (titleSubject), under the name the title screen uses.
     */
    public final BehaviorProcessor<String> roomTitle;

    /**
     * Whether the title can be used (titleValid), under the name the title screen uses.
     */
    public final Flowable createEnabled;

    /**
     * The title length (titleInvalid), under the name the title screen uses.
     */
    public final Flowable roomTitleLength;

    /**
     * The DID of the created topic (errorSubject), under the name the success handler uses.
     */
    public final BehaviorProcessor<String> topicDidSubject;

    /**
     * The creation progress (progressSubject), under the name the progress task uses.
     */
    public final BehaviorProcessor<Long> timer;

    public CreateTopicViewModel(SchedulerProvider schedulerProvider, FlagHolder userAuthentication, TopicRepository topicRepository) {
        super(schedulerProvider);
        Intrinsics.checkNotNullParameter(schedulerProvider, "schedulerProvider");
        Intrinsics.checkNotNullParameter(userAuthentication, "userAuthentication");
        Intrinsics.checkNotNullParameter(topicRepository, "topicRepository");
        this.userAuthentication = userAuthentication;
        this.topicRepository = topicRepository;
        // Starts at 0; progress and timer refer to this same instance.
        BehaviorProcessor<Long> progress2 = BehaviorProcessor.createDefault(0L);
        this.progressSubject = progress2;
        this.progress = progress2;
        this.creationStatusSubject = BehaviorProcessor.createDefault(CreationStatus.READY);
        // No initial value, so creationStatus emits nothing until the timer rule offers its first
        // outcome.
        this.creationStatusRelay = BehaviorProcessor.create();
        this.creationStatus = (Flowable) this.creationStatusRelay.distinctUntilChanged();
        BehaviorProcessor.create();
        this.titleSubject = BehaviorProcessor.createDefault("");
        // Both title streams derive from titleSubject, which starts as the empty string, so each
        // emits once on subscription; distinctUntilChanged drops repeats of the same mapped value.
        this.titleValid = (Flowable) new FlowableMap<>(this.titleSubject, SelectorFunction.TITLE_TOO_LONG_ALT).distinctUntilChanged();
        this.titleInvalid = (Flowable) new FlowableMap<>(this.titleSubject, ChatRxFunctions.TitleSizeMapper).distinctUntilChanged();
        this.errorSubject = BehaviorProcessor.create();
        this.roomTitle = this.titleSubject;
        this.createEnabled = this.titleValid;
        this.roomTitleLength = this.titleInvalid;
        this.topicDidSubject = this.errorSubject;
        this.timer = this.progressSubject;
        // Progress values pass distinctUntilChanged first, so a repeated value cannot trigger the
        // rule twice. Because creationStatusSubject always holds a value, READY by default,
        // withLatestFrom never drops a progress value for lack of a status.
        addDisposable(RxSubscriber.subscribe(FlowablesKt.withLatestFrom(new FlowableFilter<>(this.progress.distinctUntilChanged(), InvitationPredicate.timerExpired), this.creationStatusSubject), param -> {
            CreationStatus status;
            Intrinsics.checkNotNullParameter(param, "<name for destructuring parameter 0>");
            // SUCCEED is kept, any other status counts as failed
            if (((Pair) param).component2() == CreationStatus.SUCCEED) {
                status = CreationStatus.SUCCEED;
            } else {
                status = CreationStatus.FAILED;
            }
            // Offered to both processors: creationStatusSubject feeds the screen's event chain and
            // creationStatusRelay feeds creationStatus. For example, a status of READY when the
            // filter passes becomes FAILED in both.
            creationStatusSubject.offer(status);
            creationStatusRelay.offer(status);
            return Unit.INSTANCE;
        }));
    }

    /**
     * READY is creationStatusSubject's initial value; FAILED and SUCCEED are the outcomes the
     * timer rule can offer.
     */
    public enum CreationStatus {
        READY,
        FAILED,
        SUCCEED
    }

}
