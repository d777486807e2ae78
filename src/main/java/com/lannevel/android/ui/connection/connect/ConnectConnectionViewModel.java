package com.lannevel.android.ui.connection.connect;

import app.message2.FlagHolder;
import data.TopicRepository;

import di.e0_2;
import di.h_2;
import di.p_2;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import app.chat.rx.ChatRxFunctions;
import app.chat.rx.ConnectionMapper2;

import rx.RxSubscriber;

import scheduler.SchedulerProvider;

import app.di2.SelectorFunction;

import sh.e_2;

import app.ui.connection.ConnectStatePredicate;
import app.ui.connection.ConnectUiPredicate;

import viewmodel.BaseViewModel;

public final class ConnectConnectionViewModel extends BaseViewModel {
   public final oi.a_2<String> invitationCodeSubject;
   public final h_2 invitationCodeFlow;
   public final h_2 codeEmptyFlow;
   public final h_2 canConnectFlow;
   public final h_2 codeValidFlow;
   public final oi.a_2<Long> countdownSubject;
   public final h_2 countdown;
   public final oi.a_2<String> errorMessageSubject;
   public final oi.a_2<ConnectionState> connectionStateSubject;
   public final oi.a_2<ConnectionState> completedStateSubject;
   public final h_2 completedStateFlow;
   public final oi.a_2<String> joinCodeSubject;
   public final oi.a_2<String> pendingCodeSubject;
   public final oi.a_2<ConnectionResult> resultStateSubject;
   public final h_2 resultStateFlow;
   public final oi.a_2<Integer> destinationIdSubject;
   public final h_2 isCodeBlankFlow;
   public final h_2 isCodeLengthOkFlow;
   public final FlagHolder userAuthentication;
   public final TopicRepository topicRepository;

   /**
    * Derived flows are built here once and shared by every collector; failure routing and timeout
    * handling are subscribed here and held via addDisposable.
    */
   public ConnectConnectionViewModel(SchedulerProvider schedulerProvider, FlagHolder userAuthentication, TopicRepository topicRepository) {
      super(schedulerProvider);
      this.userAuthentication = userAuthentication;
      this.topicRepository = topicRepository;
      this.invitationCodeSubject = oi.a_2.H("");
      this.invitationCodeFlow = (h_2) this.invitationCodeSubject.l();
      e_2 codeEmpty = new e0_2<>(this.invitationCodeSubject, ChatRxFunctions.CODE_EMPTY).l();
      this.codeEmptyFlow = (h_2) codeEmpty;
      e_2 codeValid = new e0_2<>(this.invitationCodeSubject, ConnectionMapper2.CODE_VALID).l();
      this.codeValidFlow = (h_2) codeValid;
      // canConnectFlow is a function of both codeEmpty and codeValid, so it changes whenever
      // either one does.
      e_2 combined = pi.a_2.a(codeEmpty, codeValid);
      this.canConnectFlow = (h_2) new e0_2<>(combined, SelectorFunction.CAN_CONNECT).l();
      this.countdownSubject = oi.a_2.H(0L);
      this.countdown = (h_2) this.countdownSubject.l();
      this.errorMessageSubject = new oi.a_2<>();
      this.connectionStateSubject = oi.a_2.H(ConnectionState.CONNECTING);
      this.completedStateSubject = new oi.a_2<>();
      this.completedStateFlow = (h_2) this.completedStateSubject.l();
      this.joinCodeSubject = oi.a_2.H("");
      this.pendingCodeSubject = new oi.a_2<>();
      this.resultStateSubject = oi.a_2.H(ConnectionResult.SUCCEED);
      // resultStateFlow carries RESULT_MESSAGE for results that pass
      // ConnectStatePredicate.NOT_SUCCEEDED.
      p_2 failedResults = new p_2<>(this.resultStateSubject, ConnectStatePredicate.NOT_SUCCEEDED);
      this.resultStateFlow = (h_2) new e0_2<>(failedResults, ConnectionMapper2.RESULT_MESSAGE).l();
      this.destinationIdSubject = new oi.a_2<>();

      // Routes a failed result to a destination id and marks the connection FAILED; the id is
      // pushed before the state change.
      final class ResultFailureHandler extends Lambda implements Function1 {
         ResultFailureHandler() {
            super(1);
         }

         @Override
         public final Object invoke(Object value) {
            ConnectionResult result = (ConnectionResult) value;
            oi.a_2<Integer> destinationIdSubject = ConnectConnectionViewModel.this.destinationIdSubject;
            // General errors return to the connection screen, others to the navigation target
            int destinationId;
            // These three share the network error text in ConnectionResult; keep this list in step
            // with the messageResId values.
            if (result == ConnectionResult.UNKNOWN
                  || result == ConnectionResult.UNAUTHORIZED
                  || result == ConnectionResult.NETWORK) {
               destinationId = com.lannevel.android.R.id.connectConnectionFragment;
            } else {
               destinationId = com.lannevel.android.R.id.navigateConnectConnection;
            }
            destinationIdSubject.J(destinationId);
            ConnectConnectionViewModel.this.connectionStateSubject.J(ConnectionState.FAILED);
            return Unit.INSTANCE;
         }
      }
      // The handler runs for each result that passes ConnectUiPredicate.NOT_SUCCEEDED.
      this.addDisposable(RxSubscriber.subscribeBy(this.applySchedulers(new p_2<>(this.resultStateSubject, ConnectUiPredicate.NOT_SUCCEEDED)), new ResultFailureHandler()));
      this.isCodeBlankFlow = (h_2) new e0_2<>(this.joinCodeSubject, ChatRxFunctions.CODE_BLANK).l();
      this.isCodeLengthOkFlow = (h_2) new e0_2<>(this.joinCodeSubject, ConnectionMapper2.CODE_LENGTH_OK).l();

      // Receives a pair whose second value is the current connection state once the countdown
      // passes TIMER_ELAPSED.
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
            // Both subjects get the same final state; connectionStateSubject is also an input of
            // this subscription.
            ConnectConnectionViewModel.this.connectionStateSubject.J(finalState);
            ConnectConnectionViewModel.this.completedStateSubject.J(finalState);
            return Unit.INSTANCE;
         }
      }
      // Combines the filtered countdown with connectionStateSubject, so the handler reads the
      // latest state when the timer fires.
      this.addDisposable(RxSubscriber.subscribeBy(pi.a_2.a(new p_2<>(this.countdownSubject, ConnectUiPredicate.TIMER_ELAPSED), this.connectionStateSubject.l()), new ConnectionCompletedHandler()));
   }

   /**
    * SUCCEED is the only value with a null messageResId; UNKNOWN, NETWORK and UNAUTHORIZED share
    * one network error string.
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
    * CONNECTING is the value connectionStateSubject is built from; the handlers only ever write
    * FAILED or SUCCEED.
    */
   public static enum ConnectionState {
        CONNECTING,
        FAILED,
        SUCCEED;
   }
}
