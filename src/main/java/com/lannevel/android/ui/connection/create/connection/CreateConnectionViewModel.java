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

import reactive.RxSubscriber;

import app.message2.FlagHolder;
import repository.TopicRepository;

import app.chat.rx.ChatRxFunctions;
import app.chat.rx.ConnectionMapper2;

import scheduler.SchedulerProvider;

import app.di2.SelectorFunction;

import sh.q_2;

import viewmodel.BaseViewModel;

/**
 * State for the create-connection flow. The creating and failed screens share one instance through
 * the graph entry's store.
 */
public final class CreateConnectionViewModel extends BaseViewModel {

    public final FlagHolder userAuthentication;
    public final TopicRepository topicRepository;
    public final SimpleDateFormat timeFormat;
    public final oi.a_2<Long> timerSubject;
    public final h_2 timer;
    public final oi.a_2<CreationStatus> creationStatus;
    public final oi.a_2<String> codeSubject;
    public final oi.a_2 code;
    public final oi.a_2<CreationStatus> creationStatusUpdates;
    public final h_2 creationStatusFlow;
    public final oi.a_2<String> titleText;
    public final oi.a_2<Boolean> titleValidSubject;
    public final h_2 titleValid;
    public final oi.a_2<String> titleSubject;
    public final h_2 mappedTitle;
    public final oi.a_2<Long> elapsedSeconds;
    public final oi.a_2<Long> expirationSubject;
    public final h_2 remainingTime;
    public final h_2 timerLabel;
    public final h_2 titleLength;

    public final q_2<String> getTitleSingle() {
        q_2 titles = pi.d_2.a(this.titleSubject.o(), this.titleText.o());
        CreateConnectionFlowMapper mapper = new CreateConnectionFlowMapper(this, 0);
        return this.wrapSingle(new hi.h_2<>(titles, mapper));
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
        this.timerSubject = oi.a_2.H(0L);
        this.timer = (h_2) this.timerSubject.l();
        // Starts as CONNECTING. CreationStatusUpdater later replaces it with either SUCCEED or
        // FAILED.
        this.creationStatus = oi.a_2.H(CreationStatus.CONNECTING);
        this.codeSubject = oi.a_2.H("");
        this.code = this.codeSubject;
        // creationStatusFlow carries only the results pushed by CreationStatusUpdater, and the
        // creating screen navigates on them.
        this.creationStatusUpdates = new oi.a_2<>();
        this.creationStatusFlow = (h_2) this.creationStatusUpdates.l();
        new oi.a_2<>();
        this.titleText = oi.a_2.H("");
        this.titleValidSubject = oi.a_2.H(Boolean.FALSE);
        this.titleValid = (h_2) new e0_2<>(this.titleText, ChatRxFunctions.TitleValidationCheck).l();
        this.titleSubject = new oi.a_2<>();
        this.mappedTitle = (h_2) this.titleSubject.E(new CreateConnectionFlowMapper(this, 1)).l();
        this.elapsedSeconds = new oi.a_2<>();
        this.expirationSubject = new oi.a_2<>();
        e0_2 clampedElapsed = new e0_2<>(this.elapsedSeconds, ChatRxFunctions.ExpirationClamp);
        this.remainingTime = (h_2) this.schedule(new e0_2<>(clampedElapsed, new CreateConnectionFunction(this, 1))).l();
        this.timerLabel = (h_2) new e0_2<>(this.elapsedSeconds, SelectorFunction.EXPIRATION_EXPIRED).l();
        this.titleLength = (h_2) new e0_2<>(this.titleText, ConnectionMapper2.EXPIRATION_DELAY_FIRST).l();
        // Timer values that pass timerElapsed are combined with the creation status. The
        // subscriber receives a Pair whose second item is that status.
        this.addDisposable(RxSubscriber.subscribe(pi.a_2.a(new di.p_2<>(this.timerSubject, ConnectStatePredicate.timerElapsed), this.creationStatus.l()), new CreationStatusUpdater()));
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
