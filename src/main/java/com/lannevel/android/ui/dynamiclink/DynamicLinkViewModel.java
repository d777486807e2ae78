package com.lannevel.android.ui.dynamiclink;

import app.ui.connection.ConnectStatePredicate;
import links.CodeHandler;
import links.CodeObserver;
import links.LinkEvent;
import messages.ResponseMapper;
import navigation.StateHandle;
import app.prefs.PreferenceStore;
import rx.RxSubscriber;
import schedulers.SchedulerProvider;
import base.BaseViewModel;

import di.i_2;
import di.j_2;
import di.m_2;
import di.p_2;
import di.r0_2;

import hi.h_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import oi.a_2;
import oi.c_2;

import pi.d_2;

import sh.q_2;
import io.reactivex.internal.functions.Functions;

/**
 * Keeps invitation results and link codes in subjects, each with a derived stream, and observes
 * account and session from preferences.
 */
public final class DynamicLinkViewModel extends BaseViewModel {
    public final PreferenceStore preferences;
    public final StateHandle stateHandle;
    public final a_2<String> invitationResult;
    public final p_2 invitationResultStream;
    public final c_2<LinkEvent> linkEvents;
    public final m_2 linkEventStream;
    public final a_2<String> linkCode;
    public final i_2 linkCodeStream;
    public final r0_2 account;
    public final r0_2 session;

    public DynamicLinkViewModel(SchedulerProvider schedulerProvider, PreferenceStore preferenceStore, StateHandle stateHandle) {
        super(schedulerProvider);
        this.preferences = preferenceStore;
        this.stateHandle = stateHandle;
        this.invitationResult = a_2.H("");
        CodeObserver codeObserver = new CodeObserver(this, 0);
        zh.a_2.e_2 emptyCallback = Functions.emptyConsumer();
        // Chain for invitation results: the subject, then CodeObserver, then CodeHandler, then the
        // resultFilter predicate. The link code chain below has the same shape but passes 1
        // instead of 0 and has no final filter.
        j_2 observedResult = new j_2<>(this.invitationResult, emptyCallback, codeObserver);
        CodeHandler codeHandler = new CodeHandler(this, 0);
        i_2 handledResult = new i_2<>(observedResult, emptyCallback, emptyCallback, codeHandler);
        this.invitationResultStream = new p_2<>(handledResult, ConnectStatePredicate.resultFilter);

        this.linkEvents = new c_2<>();
        // linkEventStream is the view of linkEvents that is handed out; events are pushed only
        // through linkEvents.
        this.linkEventStream = (m_2) this.linkEvents.o();

        this.linkCode = a_2.H("");
        CodeObserver linkCodeObserver = new CodeObserver(this, 1);
        j_2 observedLinkCode = new j_2<>(this.linkCode, emptyCallback, linkCodeObserver);
        CodeHandler linkCodeHandler = new CodeHandler(this, 1);
        this.linkCodeStream = new i_2<>(observedLinkCode, emptyCallback, emptyCallback, linkCodeHandler);

        // Code carried by an incoming link goes on to the link code subject
        addDisposable(RxSubscriber.subscribeStream(applySchedulers(new p_2<>(this.linkEvents, ConnectStatePredicate.linkIsCode)), new LinkCodeForwarder()));

        // Schedulers are applied once here, and handleInvitationCode takes a value from each
        // stream on every call.
        this.account = (r0_2) applySchedulers(preferenceStore.observeAccount());
        this.session = (r0_2) applySchedulers(preferenceStore.observeSession());
    }

    public final void handleInvitationCode(String invitationCode) {
        Intrinsics.checkNotNullParameter(invitationCode, "invitationCode");
        // Each call adds its own subscription. ResponseMapper turns account, session and this code
        // into a string, and that string is pushed into invitationResult.
        q_2 zipped = d_2.a(this.account.o(), this.session.o());
        ResponseMapper responseMapper = new ResponseMapper(this, invitationCode, 1);
        addDisposable(RxSubscriber.subscribeValue(applySingleSchedulers(new h_2<>(zipped, responseMapper)), new InvitationResultForwarder()));
    }

    public final class LinkCodeForwarder extends Lambda implements Function1<LinkEvent, Unit> {
        public LinkCodeForwarder() {
            super(1);
        }

        @Override
        public final Unit invoke(LinkEvent event) {
            // Any event other than WithCode leaves linkCode unchanged.
            if (event instanceof LinkEvent.WithCode) {
                DynamicLinkViewModel.this.linkCode.J(((LinkEvent.WithCode) event).code);
            }
            return Unit.INSTANCE;
        }
    }

    public final class InvitationResultForwarder extends Lambda implements Function1<String, Unit> {
        public InvitationResultForwarder() {
            super(1);
        }

        @Override
        public final Unit invoke(String str) {
            DynamicLinkViewModel.this.invitationResult.J(str);
            return Unit.INSTANCE;
        }
    }

    /**
     * The links the app was opened with, in the form MainActivity routes them.
     */
    public final io.reactivex.Flowable<app.dynamiclink.DynamicLinkWrapper> getMappedUrls() {
        return io.reactivex.Flowable.fromPublisher(this.linkEvents).map(app.dynamiclink.DynamicLinkWrapper::from);
    }
}
