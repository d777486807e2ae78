/*
 * Keeps the state produced by incoming links and invitation codes. Link events published to
 * linkEvents are filtered by linkIsCode, and the code of each WithCode event is written to
 * linkCode, which consumers read through linkCodeStream. handleInvitationCode zips the first
 * values of two preference streams and maps them with the code into a string, which is written to
 * invitationResult. Consumers read that through invitationResultStream, which drops values failing
 * linkNotBlank. All subscriptions are added to the base class's disposables.
 */
package com.lannevel.android.ui.dynamiclink;

import app.ui.connection.ConnectStatePredicate;
import links.CodeHandler;
import links.CodeObserver;
import links.LinkEvent;
import app.message2.ResponseMapper;
import app.linkdata.LinkRepository;
import app.prefs.PreferenceStore;
import rx.RxSubscriber;
import schedulers.SchedulerProvider;
import base.BaseViewModel;

import io.reactivex.internal.operators.flowable.FlowableDoOnEach;
import io.reactivex.internal.operators.flowable.FlowableDoOnLifecycle;
import io.reactivex.Single;
import io.reactivex.internal.operators.flowable.FlowableFilter;
import io.reactivex.Flowable;

import io.reactivex.internal.operators.single.SingleFlatMap;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import io.reactivex.processors.BehaviorProcessor;
import io.reactivex.processors.PublishProcessor;

import io.reactivex.rxkotlin.Singles;

import io.reactivex.functions.Consumer;
import io.reactivex.internal.functions.Functions;

public final class DynamicLinkViewModel extends BaseViewModel {
    public final PreferenceStore preferences;
    public final LinkRepository linkRepository;
    /**
     * A BehaviorProcessor replays its latest value, initially an empty string, to each new
     * subscriber.
     */
    public final BehaviorProcessor<String> invitationResult;
    /**
     * A CodeObserver runs when a subscriber cancels and a CodeHandler runs when the source
     * completes, before linkNotBlank filters the values.
     */
    public final FlowableFilter invitationResultStream;
    /**
     * A PublishProcessor does not replay, so events published before a subscriber arrives are not
     * seen by it.
     */
    public final PublishProcessor<LinkEvent> linkEvents;
    public final Single linkEventStream;
    public final BehaviorProcessor<String> linkCode;
    public final FlowableDoOnEach linkCodeStream;
    public final Flowable account;
    public final Flowable session;

    public DynamicLinkViewModel(SchedulerProvider schedulerProvider, PreferenceStore preferenceStore, LinkRepository linkRepository) {
        super(schedulerProvider);
        this.preferences = preferenceStore;
        this.linkRepository = linkRepository;
        this.invitationResult = BehaviorProcessor.createDefault("");
        CodeObserver codeObserver = new CodeObserver(this, 0);
        Consumer emptyCallback = Functions.emptyConsumer();
        FlowableDoOnLifecycle observedResult = new FlowableDoOnLifecycle<>(this.invitationResult, emptyCallback, Functions.EMPTY_LONG_CONSUMER, codeObserver);
        CodeHandler codeHandler = new CodeHandler(this, 0);
        FlowableDoOnEach handledResult = new FlowableDoOnEach<>(observedResult, emptyCallback, emptyCallback, codeHandler, Functions.EMPTY_ACTION);
        this.invitationResultStream = new FlowableFilter<>(handledResult, ConnectStatePredicate.linkNotBlank);

        this.linkEvents = PublishProcessor.create();
        // Each subscriber to this Single gets only the first event published after it subscribes.
        this.linkEventStream = (Single) this.linkEvents.firstOrError();

        this.linkCode = BehaviorProcessor.createDefault("");
        // Same wiring as the invitation result but with selector 1, and without the final filter.
        CodeObserver linkCodeObserver = new CodeObserver(this, 1);
        FlowableDoOnLifecycle observedLinkCode = new FlowableDoOnLifecycle<>(this.linkCode, emptyCallback, Functions.EMPTY_LONG_CONSUMER, linkCodeObserver);
        CodeHandler linkCodeHandler = new CodeHandler(this, 1);
        this.linkCodeStream = new FlowableDoOnEach<>(observedLinkCode, emptyCallback, emptyCallback, linkCodeHandler, Functions.EMPTY_ACTION);

        // Code carried by an incoming link goes on to the link code subject
        addDisposable(RxSubscriber.subscribeStream(applySchedulers(new FlowableFilter<>(this.linkEvents, ConnectStatePredicate.linkIsCode)), new LinkCodeForwarder()));

        // account carries the redirect-fallback-enabled flag and session carries the
        // redirect-fallback URL, both with the schedulers applied.
        this.account = (Flowable) applySchedulers(preferenceStore.observeRedirectFallbackEnabled());
        this.session = (Flowable) applySchedulers(preferenceStore.observeRedirectFallbackUrl());
    }

    public final void handleInvitationCode(String invitationCode) {
        Intrinsics.checkNotNullParameter(invitationCode, "invitationCode");
        // Emits one pair once both preferences have a first value. If either completes empty,
        // firstOrError turns that into an error.
        Single zipped = Singles.INSTANCE.zip(this.account.firstOrError(), this.session.firstOrError());
        // ResponseMapper turns the pair and the invitation code into a further Single. Its string
        // result reaches InvitationResultForwarder.
        ResponseMapper responseMapper = new ResponseMapper(this, invitationCode, 1);
        // Each call adds its own subscription. When calls overlap, invitationResult ends up
        // holding whichever result arrives last.
        addDisposable(RxSubscriber.subscribeValue(applySingleSchedulers(new SingleFlatMap<>(zipped, responseMapper)), new InvitationResultForwarder()));
    }

    public final class LinkCodeForwarder extends Lambda<Unit> implements Function1<LinkEvent, Unit> {
        public LinkCodeForwarder() {
            super(1);
        }

        @Override
        public final Unit invoke(LinkEvent event) {
            // Events that pass linkIsCode but are not WithCode are dropped without effect.
            if (event instanceof LinkEvent.WithCode) {
                DynamicLinkViewModel.this.linkCode.onNext(((LinkEvent.WithCode) event).code);
            }
            return Unit.INSTANCE;
        }
    }

    public final class InvitationResultForwarder extends Lambda<Unit> implements Function1<String, Unit> {
        public InvitationResultForwarder() {
            super(1);
        }

        @Override
        public final Unit invoke(String str) {
            // Stored in the BehaviorProcessor, so later subscribers to invitationResultStream also
            // receive it.
            DynamicLinkViewModel.this.invitationResult.onNext(str);
            return Unit.INSTANCE;
        }
    }

    /**
     * The links the app was opened with, in the form MainActivity routes them.
     */
    public final io.reactivex.Flowable<app.dynamiclink.DynamicLinkWrapper> getMappedUrls() {
        // Built from linkEvents, so each subscriber sees only events published after it
        // subscribes. Each event is mapped through DynamicLinkWrapper.from.
        return io.reactivex.Flowable.fromPublisher(this.linkEvents).map(app.dynamiclink.DynamicLinkWrapper::from);
    }
}
