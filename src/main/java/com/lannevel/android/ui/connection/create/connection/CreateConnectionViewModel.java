package com.lannevel.android.ui.connection.create.connection;

import ui.createconnection.CreateConnectionFlowMapper;
import ui.createconnection.CreateConnectionFunction;

import di.e0_2;
import di.h_2;

import java.text.SimpleDateFormat;
import java.util.Locale;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import app.ui.connection.ConnectStatePredicate;

import rx.RxSubscriber;

import app.message2.FlagHolder;
import repository.TopicRepository;

import app.chat.rx.ChatRxFunctions;
import app.chat.rx.ConnectionMapper2;

import scheduler.SchedulerProvider;

import app.di2.SelectorFunction;

import sh.q_2;

import base.BaseViewModel;
import io.reactivex.internal.operators.flowable.FlowableFilter;
import io.reactivex.internal.operators.single.SingleFlatMap;
import io.reactivex.processors.BehaviorProcessor;
import io.reactivex.rxkotlin.Singles;

/**
 * State for the create-connection flow. The creating and failed screens share one instance through
 * the graph entry's store.
 */
public final class CreateConnectionViewModel extends BaseViewModel {

    public final FlagHolder userAuthentication;
    public final TopicRepository topicRepository;
    public final SimpleDateFormat timeFormat;
    public final BehaviorProcessor<Long> timerSubject;
    public final h_2 timer;
    public final BehaviorProcessor<CreationStatus> creationStatus;
    public final BehaviorProcessor<String> codeSubject;
    public final BehaviorProcessor code;
    public final BehaviorProcessor<CreationStatus> creationStatusUpdates;
    public final h_2 creationStatusFlow;
    public final BehaviorProcessor<String> titleText;
    public final BehaviorProcessor<Boolean> titleValidSubject;
    public final h_2 titleValid;
    public final BehaviorProcessor<String> titleSubject;
    public final h_2 mappedTitle;
    public final BehaviorProcessor<Long> elapsedSeconds;
    public final BehaviorProcessor<Long> expirationSubject;
    public final h_2 remainingTime;
    public final h_2 timerLabel;
    public final h_2 titleLength;

    public final q_2<String> getTitleSingle() {
        q_2 titles = Singles.a(this.titleSubject.o(), this.titleText.o());
        CreateConnectionFlowMapper mapper = new CreateConnectionFlowMapper(this, 0);
        return this.wrapSingle(new SingleFlatMap<>(titles, mapper));
    }

    /**
     * The declaration order is relied on, because CreateConnectionFragment switches on ordinals 1
     * and 2.
     */
    public enum CreationStatus {
        CONNECTING, FAILED, SUCCEED;
        private CreationStatus() {}
    }

    public CreateConnectionViewModel(SchedulerProvider schedulerProvider, FlagHolder userAuthentication, TopicRepository topicRepository) {
        super(schedulerProvider);
        Intrinsics.checkNotNullParameter(schedulerProvider, "schedulerProvider");
        Intrinsics.checkNotNullParameter(userAuthentication, "userAuthentication");
        Intrinsics.checkNotNullParameter(topicRepository, "topicRepository");
        this.userAuthentication = userAuthentication;
        this.topicRepository = topicRepository;
        this.timeFormat = new SimpleDateFormat("mm:ss", Locale.getDefault());
        this.timerSubject = BehaviorProcessor.createDefault(0L);
        this.timer = (h_2) this.timerSubject.l();
        // Starts as CONNECTING. CreationStatusUpdater later replaces it with either SUCCEED or
        // FAILED.
        this.creationStatus = BehaviorProcessor.createDefault(CreationStatus.CONNECTING);
        this.codeSubject = BehaviorProcessor.createDefault("");
        this.code = this.codeSubject;
        // creationStatusFlow carries only the results pushed by CreationStatusUpdater, and the
        // creating screen navigates on them.
        this.creationStatusUpdates = BehaviorProcessor.create();
        this.creationStatusFlow = (h_2) this.creationStatusUpdates.l();
        BehaviorProcessor.create();
        this.titleText = BehaviorProcessor.createDefault("");
        this.titleValidSubject = BehaviorProcessor.createDefault(Boolean.FALSE);
        this.titleValid = (h_2) new e0_2<>(this.titleText, ChatRxFunctions.TitleValidationCheck).l();
        this.titleSubject = BehaviorProcessor.create();
        this.mappedTitle = (h_2) this.titleSubject.E(new CreateConnectionFlowMapper(this, 1)).l();
        this.elapsedSeconds = BehaviorProcessor.create();
        this.expirationSubject = BehaviorProcessor.create();
        e0_2 clampedElapsed = new e0_2<>(this.elapsedSeconds, ChatRxFunctions.ExpirationClamp);
        this.remainingTime = (h_2) this.schedule(new e0_2<>(clampedElapsed, new CreateConnectionFunction(this, 1))).l();
        this.timerLabel = (h_2) new e0_2<>(this.elapsedSeconds, SelectorFunction.EXPIRATION_EXPIRED).l();
        this.titleLength = (h_2) new e0_2<>(this.titleText, ConnectionMapper2.EXPIRATION_DELAY_FIRST).l();
        // Timer values that pass timerElapsed are combined with the creation status. The
        // subscriber receives a Pair whose second item is that status.
        this.addDisposable(RxSubscriber.subscribe(pi.a_2.a(new FlowableFilter<>(this.timerSubject, ConnectStatePredicate.timerElapsed), this.creationStatus.l()), new CreationStatusUpdater()));
        // Values mapped from expirationSubject are written into elapsedSeconds, which drives
        // remainingTime and timerLabel.
        this.addDisposable(RxSubscriber.subscribe(this.schedule(this.expirationSubject.E(ConnectionMapper2.EXPIRATION_TIMER_FIRST)), new ElapsedUpdater()));
    }

    public final class CreationStatusUpdater extends Lambda implements Function1 {
        @Override
        public final Object invoke(Object value) {
            Pair pair = (Pair) value;
            Intrinsics.checkNotNullParameter(pair, "<name for destructuring parameter 0>");
            CreationStatus status = (CreationStatus) pair.getSecond();
            // Anything other than a successful result counts as a failure.
            CreationStatus result = status == CreationStatus.SUCCEED ? CreationStatus.SUCCEED : CreationStatus.FAILED;
            // Both subjects receive the same result. The state subject and the navigation flow can
            // therefore never disagree.
            CreateConnectionViewModel.this.creationStatus.J(result);
            CreateConnectionViewModel.this.creationStatusUpdates.J(result);
            return Unit.INSTANCE;
        }

        public CreationStatusUpdater() {
            super(1);
        }
    }

    public final class ElapsedUpdater extends Lambda implements Function1 {
        @Override
        public final Object invoke(Object value) {
            Long elapsed = (Long) value;
            CreateConnectionViewModel.this.elapsedSeconds.J(elapsed);
            return Unit.INSTANCE;
        }

        public ElapsedUpdater() {
            super(1);
        }
    }
}
