/*
 * Holds the create-connection flow's state as RxJava BehaviorProcessors and derived Flowables that
 * the fragments subscribe to. Timer values that pass a predicate are paired with the latest
 * creationStatus and turn it into SUCCEED or FAILED, written to creationStatus and to
 * creationStatusUpdates for the screen to navigate on. Values from expirationSubject are switched
 * through a timer stream into elapsedSeconds, from which remainingTime and timerLabel derive.
 * titleText and titleSubject feed title validation, title mapping and getTitleSingle.
 */
package com.lannevel.android.ui.connection.create.connection;

import ui.createconnection.CreateConnectionFlowMapper;
import ui.createconnection.CreateConnectionFunction;

import io.reactivex.internal.operators.flowable.FlowableMap;
import io.reactivex.Flowable;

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
import app.message2.TopicRepository;

import app.chat.rx.ChatRxFunctions;
import app.chat.rx.ConnectionMapper2;

import schedulers.SchedulerProvider;

import app.di2.SelectorFunction;

import io.reactivex.Single;

import base.BaseViewModel;
import io.reactivex.internal.operators.flowable.FlowableFilter;
import io.reactivex.internal.operators.single.SingleFlatMap;
import io.reactivex.processors.BehaviorProcessor;
import io.reactivex.rxkotlin.FlowablesKt;
import io.reactivex.rxkotlin.Singles;

public final class CreateConnectionViewModel extends BaseViewModel {

    public final FlagHolder userAuthentication;
    public final TopicRepository topicRepository;
    /**
     * Formats two-digit minutes and seconds, "mm:ss", using the device's default locale.
     */
    public final SimpleDateFormat timeFormat;
    public final BehaviorProcessor<Long> timerSubject;
    public final Flowable timer;
    public final BehaviorProcessor<CreationStatus> creationStatus;
    public final BehaviorProcessor<String> codeSubject;
    /**
     * code and connectionName are the same processor as codeSubject, so a value pushed under one
     * name is seen under all three.
     */
    public final BehaviorProcessor code;
    /**
     * Created without a default, so subscribers get nothing until the first result is reported,
     * unlike creationStatus, which starts at CONNECTING.
     */
    public final BehaviorProcessor<CreationStatus> creationStatusUpdates;
    public final Flowable creationStatusFlow;
    public final BehaviorProcessor<String> titleText;
    public final BehaviorProcessor<Boolean> hasError;
    public final Flowable titleValid;
    public final BehaviorProcessor<String> titleSubject;
    public final Flowable mappedTitle;
    public final BehaviorProcessor<Long> elapsedSeconds;
    public final BehaviorProcessor<Long> expirationSubject;
    public final Flowable remainingTime;
    public final Flowable timerLabel;
    public final Flowable titleLength;
    /**
     * The invitation code (codeSubject), under the name the share click uses.
     */
    public final BehaviorProcessor<String> connectionName;

    public final Single<String> getTitleSingle() {
        // firstOrError takes each processor's current value or waits for one. titleText starts at
        // "", but titleSubject has no default, so the zip waits until a value is pushed to it. The
        // pair is then flat-mapped through the mapper and wrapped by wrapSingle.
        Single titles = Singles.INSTANCE.zip(this.titleSubject.firstOrError(), this.titleText.firstOrError());
        CreateConnectionFlowMapper mapper = new CreateConnectionFlowMapper(this, 0);
        return this.wrapSingle(new SingleFlatMap<>(titles, mapper));
    }

    /**
     * Saves the room title for the new topic and emits its DID (getTitleSingle), under the name
     * the complete click uses.
     */
    public final Single<String> createConnection() {
        return getTitleSingle();
    }

    public enum CreationStatus {
        /**
         * Order matters because CreateConnectionFragment switches on ordinal, 1 for FAILED and 2
         * for SUCCEED.
         */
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
        this.timer = (Flowable) this.timerSubject.distinctUntilChanged();
        this.creationStatus = BehaviorProcessor.createDefault(CreationStatus.CONNECTING);
        this.codeSubject = BehaviorProcessor.createDefault("");
        this.code = this.codeSubject;
        this.connectionName = this.codeSubject;
        this.creationStatusUpdates = BehaviorProcessor.create();
        this.creationStatusFlow = (Flowable) this.creationStatusUpdates.distinctUntilChanged();
        BehaviorProcessor.create();
        this.titleText = BehaviorProcessor.createDefault("");
        this.hasError = BehaviorProcessor.createDefault(Boolean.FALSE);
        this.titleValid = (Flowable) new FlowableMap<>(this.titleText, ChatRxFunctions.TitleValidationCheck).distinctUntilChanged();
        this.titleSubject = BehaviorProcessor.create();
        // switchMap drops the previous inner stream whenever a new title arrives, so only the
        // latest title's mapping is emitted.
        this.mappedTitle = (Flowable) this.titleSubject.switchMap(new CreateConnectionFlowMapper(this, 1)).distinctUntilChanged();
        this.elapsedSeconds = BehaviorProcessor.create();
        this.expirationSubject = BehaviorProcessor.create();
        FlowableMap clampedElapsed = new FlowableMap<>(this.elapsedSeconds, ChatRxFunctions.ExpirationClamp);
        // Elapsed values are clamped, mapped through this view model's function, passed through
        // schedule, and repeated results are dropped.
        this.remainingTime = (Flowable) this.schedule(new FlowableMap<>(clampedElapsed, new CreateConnectionFunction(this, 1))).distinctUntilChanged();
        this.timerLabel = (Flowable) new FlowableMap<>(this.elapsedSeconds, SelectorFunction.EXPIRATION_EXPIRED).distinctUntilChanged();
        this.titleLength = (Flowable) new FlowableMap<>(this.titleText, ConnectionMapper2.EXPIRATION_DELAY_FIRST).distinctUntilChanged();
        // withLatestFrom emits only when a timer value passes timerElapsed, paired with the
        // current creationStatus. Because creationStatus starts at CONNECTING, there is always a
        // value to pair with.
        this.addDisposable(RxSubscriber.subscribe(FlowablesKt.withLatestFrom(new FlowableFilter<>(this.timerSubject.distinctUntilChanged(), ConnectStatePredicate.timerElapsed), this.creationStatus), new CreationStatusUpdater()));
        // switchMap restarts the timer stream on each new expiration value and cancels the
        // previous one; each emitted value goes to elapsedSeconds through ElapsedUpdater.
        this.addDisposable(RxSubscriber.subscribe(this.schedule(this.expirationSubject.switchMap(ConnectionMapper2.EXPIRATION_TIMER_FIRST)), new ElapsedUpdater()));
    }

    public final class CreationStatusUpdater extends Lambda implements Function1 {
        @Override
        public final Object invoke(Object value) {
            Pair pair = (Pair) value;
            Intrinsics.checkNotNullParameter(pair, "<name for destructuring parameter 0>");
            CreationStatus status = (CreationStatus) pair.getSecond();
            // Anything other than a successful result counts as a failure.
            CreationStatus result = status == CreationStatus.SUCCEED ? CreationStatus.SUCCEED : CreationStatus.FAILED;
            // Writing to creationStatus feeds the fragment's observeConnectionState chain, while
            // creationStatusUpdates drives the fragment's navigation.
            CreateConnectionViewModel.this.creationStatus.onNext(result);
            CreateConnectionViewModel.this.creationStatusUpdates.onNext(result);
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
            CreateConnectionViewModel.this.elapsedSeconds.onNext(elapsed);
            return Unit.INSTANCE;
        }

        public ElapsedUpdater() {
            super(1);
        }
    }
}
