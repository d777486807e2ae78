/*
 * Holds the state of joining by invitation code in RxJava BehaviorProcessors, each replaying its
 * latest value to new subscribers, and exposes derived flows for the UI. Typed code goes into
 * invitationCodeSubject, whose mapped flows drive the error text and enter button. A failed
 * ConnectionResult picks a navigation destination and marks the connection FAILED. When a
 * countdown value passes the timerElapsed filter, the current connection state is settled as
 * SUCCEED or FAILED and written to both state processors. Both subscriptions are made in the
 * constructor.
 */
package com.lannevel.android.ui.connection.connect;

import app.message2.FlagHolder;
import app.message2.TopicRepository;

import io.reactivex.internal.operators.flowable.FlowableMap;
import io.reactivex.Flowable;
import io.reactivex.internal.operators.flowable.FlowableFilter;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import app.chat.rx.ChatRxFunctions;
import app.chat.rx.ConnectionMapper2;

import rx.RxSubscriber;

import schedulers.SchedulerProvider;

import app.di2.SelectorFunction;

import io.reactivex.Flowable;

import app.ui.connection.ConnectStatePredicate;
import app.ui.connection.ConnectUiPredicate;

import base.BaseViewModel;
import io.reactivex.processors.BehaviorProcessor;
import io.reactivex.rxkotlin.Flowables;
import io.reactivex.rxkotlin.FlowablesKt;

public final class ConnectConnectionViewModel extends BaseViewModel {
   public final BehaviorProcessor<String> invitationCodeSubject;
   public final Flowable invitationCodeFlow;
   public final Flowable codeEmptyFlow;
   public final Flowable canConnectFlow;
   public final Flowable codeValidFlow;
   public final BehaviorProcessor<Long> countdownSubject;
   public final Flowable countdown;
   public final BehaviorProcessor<String> errorMessageSubject;
   public final BehaviorProcessor<ConnectionState> connectionStateSubject;
   public final BehaviorProcessor<ConnectionState> completedStateSubject;
   public final Flowable completedStateFlow;
   public final BehaviorProcessor<String> joinCodeSubject;
   public final BehaviorProcessor<String> pendingCodeSubject;
   public final BehaviorProcessor<ConnectionResult> resultStateSubject;
   public final Flowable resultStateFlow;
   public final BehaviorProcessor<Integer> destinationIdSubject;
   public final Flowable isCodeBlankFlow;
   public final Flowable isCodeLengthOkFlow;
   public final FlagHolder userAuthentication;
   public final TopicRepository topicRepository;
   /**
    * The room title typed on the succeed screen (joinCodeSubject).
    */
   public final BehaviorProcessor<String> roomTitleInput;
   /**
    * The state the connecting screen navigates on (completedStateSubject), under the name the
    * connect steps use: a failed step and a retry write it as the create flow writes its
    * creationStatusUpdates.
    */
   public final BehaviorProcessor<ConnectionState> joinStateSubject;

   public ConnectConnectionViewModel(SchedulerProvider schedulerProvider, FlagHolder userAuthentication, TopicRepository topicRepository) {
      super(schedulerProvider);
      this.userAuthentication = userAuthentication;
      this.topicRepository = topicRepository;
      // Seeded with the empty string, so every flow derived below emits at once on subscription,
      // before anything is typed.
      this.invitationCodeSubject = BehaviorProcessor.createDefault("");
      this.invitationCodeFlow = (Flowable) this.invitationCodeSubject.distinctUntilChanged();
      Flowable codeEmpty = new FlowableMap<>(this.invitationCodeSubject, ChatRxFunctions.InvitationCodeValidator).distinctUntilChanged();
      this.codeEmptyFlow = (Flowable) codeEmpty;
      Flowable codeValid = new FlowableMap<>(this.invitationCodeSubject, ConnectionMapper2.INVITATION_CODE_CHECK).distinctUntilChanged();
      this.codeValidFlow = (Flowable) codeValid;
      // combineLatest waits until both sides have emitted; since both come from the seeded
      // subject, canConnectFlow has a first value right away, and distinctUntilChanged drops
      // repeats after a flag change.
      Flowable combined = Flowables.INSTANCE.combineLatest(codeEmpty, codeValid);
      this.canConnectFlow = (Flowable) new FlowableMap<>(combined, SelectorFunction.BOTH_FLAGS_FALSE).distinctUntilChanged();
      this.countdownSubject = BehaviorProcessor.createDefault(0L);
      this.countdown = (Flowable) this.countdownSubject.distinctUntilChanged();
      this.errorMessageSubject = BehaviorProcessor.create();
      // Seeded with CONNECTING so withLatestFrom below always has a state to pair with; unseeded,
      // countdown values arriving before any state offer would be dropped.
      this.connectionStateSubject = BehaviorProcessor.createDefault(ConnectionState.CONNECTING);
      this.completedStateSubject = BehaviorProcessor.create();
      // Same instance, so an offer through joinStateSubject reaches completedStateFlow.
      this.joinStateSubject = this.completedStateSubject;
      this.completedStateFlow = (Flowable) this.completedStateSubject.distinctUntilChanged();
      this.joinCodeSubject = BehaviorProcessor.createDefault("");
      this.roomTitleInput = this.joinCodeSubject;
      this.pendingCodeSubject = BehaviorProcessor.create();
      // Starts at SUCCEED; on subscription that value reaches both filters below and passes only
      // if their predicate accepts it.
      this.resultStateSubject = BehaviorProcessor.createDefault(ConnectionResult.SUCCEED);
      FlowableFilter failedResults = new FlowableFilter<>(this.resultStateSubject, ConnectStatePredicate.notSucceeded);
      this.resultStateFlow = (Flowable) new FlowableMap<>(failedResults, ConnectionMapper2.CONNECTION_ERROR_CODE).distinctUntilChanged();
      // Unseeded, so subscribers receive nothing until a failed result picks a destination.
      this.destinationIdSubject = BehaviorProcessor.create();

      // For each result passing ConnectUiPredicate.notSucceeded, publishes a destination id and
      // then sets connectionStateSubject to FAILED. For example EXPIRED publishes
      // navigateConnectConnection, while NETWORK publishes connectConnectionFragment.
      final class ResultFailureHandler extends Lambda implements Function1 {
         ResultFailureHandler() {
            super(1);
         }

         @Override
         public final Object invoke(Object value) {
            ConnectionResult result = (ConnectionResult) value;
            BehaviorProcessor<Integer> destinationIdSubject = ConnectConnectionViewModel.this.destinationIdSubject;
            // General errors return to the connection screen, others to the navigation target
            int destinationId;
            if (result == ConnectionResult.UNKNOWN
                  || result == ConnectionResult.UNAUTHORIZED
                  || result == ConnectionResult.NETWORK) {
               destinationId = com.lannevel.android.R.id.connectConnectionFragment;
            } else {
               destinationId = com.lannevel.android.R.id.navigateConnectConnection;
            }
            destinationIdSubject.offer(destinationId);
            ConnectConnectionViewModel.this.connectionStateSubject.offer(ConnectionState.FAILED);
            return Unit.INSTANCE;
         }
      }
      this.addDisposable(RxSubscriber.subscribeBy(this.applySchedulers(new FlowableFilter<>(this.resultStateSubject, ConnectUiPredicate.notSucceeded)), new ResultFailureHandler()));
      // Both read joinCodeSubject, the same processor as roomTitleInput, so text offered through
      // either name feeds these flows; its empty seed gives each a first value.
      this.isCodeBlankFlow = (Flowable) new FlowableMap<>(this.joinCodeSubject, ChatRxFunctions.TitleNotBlankCheck).distinctUntilChanged();
      this.isCodeLengthOkFlow = (Flowable) new FlowableMap<>(this.joinCodeSubject, ConnectionMapper2.TITLE_LENGTH).distinctUntilChanged();

      // Receives (countdown, state) pairs and reads only the state. For example, CONNECTING at the
      // moment the timer passes the filter becomes FAILED and is written to both processors;
      // completedStateFlow drops a repeat of it.
      final class ConnectionCompletedHandler extends Lambda implements Function1 {
         ConnectionCompletedHandler() {
            super(1);
         }

         @Override
         public final Object invoke(Object value) {
            Pair pair = (Pair) value;
            ConnectionState state = (ConnectionState) pair.getSecond();
            // Anything that has not succeeded by the time the timer elapses counts as failed
            ConnectionState finalState;
            if (state == ConnectionState.SUCCEED) {
               finalState = ConnectionState.SUCCEED;
            } else {
               finalState = ConnectionState.FAILED;
            }
            ConnectConnectionViewModel.this.connectionStateSubject.offer(finalState);
            // Written after connectionStateSubject, so a completedStateFlow observer reading
            // connectionStateSubject sees the settled state.
            ConnectConnectionViewModel.this.completedStateSubject.offer(finalState);
            return Unit.INSTANCE;
         }
      }
      // The countdown is de-duplicated before the filter, so offering the same count twice cannot
      // settle the state twice; withLatestFrom samples the state and never emits on a state change
      // alone.
      this.addDisposable(RxSubscriber.subscribeBy(FlowablesKt.withLatestFrom(new FlowableFilter<>(this.countdownSubject.distinctUntilChanged(), ConnectUiPredicate.timerElapsed), this.connectionStateSubject), new ConnectionCompletedHandler()));
   }

   /**
    * Outcome of a join attempt with the string resource describing it; SUCCEED carries null, and
    * UNKNOWN, NETWORK and UNAUTHORIZED share the network-error message, the same three results
    * routed back to connectConnectionFragment.
    */
   public static enum ConnectionResult {
        SUCCEED((Integer)null),
        UNKNOWN(Integer.valueOf((int)com.lannevel.android.R.string.connection_code_creation_failed_des_network_error)),
        EXPIRED(Integer.valueOf((int)com.lannevel.android.R.string.connection_result_failed_des_code_timeout)),
        MINE(Integer.valueOf((int)com.lannevel.android.R.string.connection_result_failed_des_using_self_code)),
        VERIFIED(Integer.valueOf((int)com.lannevel.android.R.string.connection_result_failed_des_invalid_code)),
        NETWORK(Integer.valueOf((int)com.lannevel.android.R.string.connection_code_creation_failed_des_network_error)),
        UNAUTHORIZED(Integer.valueOf((int)com.lannevel.android.R.string.connection_code_creation_failed_des_network_error)),
        FORBIDDEN(Integer.valueOf((int)com.lannevel.android.R.string.connection_result_failed_des_already_joined)),
        ALREADY_REMOVED(Integer.valueOf((int)com.lannevel.android.R.string.connection_result_failed_des_already_disconnected));
      public final Integer messageResId;
      private ConnectionResult(Integer messageResId) {
         this.messageResId = messageResId;
      }
   }

   /**
    * CONNECTING seeds connectionStateSubject; any state other than SUCCEED is settled as FAILED
    * when the countdown elapses.
    */
   public static enum ConnectionState {
        CONNECTING,
        FAILED,
        SUCCEED;
   }
}
