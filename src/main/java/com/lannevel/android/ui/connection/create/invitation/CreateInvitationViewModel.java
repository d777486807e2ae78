package com.lannevel.android.ui.connection.create.invitation;

import androidx.lifecycle.SavedStateHandle;

import base.BaseViewModel;

import checks.Intrinsics;

import combining.Combiner;

import app.ui.connection.ConnectStatePredicate;

import di.FilteredStream;
import di.MappedStream;
import di.Stream;

import functions.Function1;

import app.invitation.CreatingInvitationFunction;
import app.invitation.InvitationFunction;
import app.invitation.InvitationPredicate;

import java.text.SimpleDateFormat;
import java.util.Locale;

import jvminternal.Lambda;

import app.chat.rx.ChatRxFunctions;
import app.chat.rx.ConnectionMapper2;

import app.message2.FlagHolder;
import repository.TopicRepository;

import rx.RxSubscriber;

import schedulers.SchedulerProvider;

import app.di2.SelectorFunction;

import subjects.BehaviorSubject;

import ui.Pair;
import ui.Unit;

/**
 * View model for creating an invitation. State lives in BehaviorSubjects, and the UI reads derived
 * shared streams. Subscriptions made here are registered through addDisposable.
 */
public final class CreateInvitationViewModel extends BaseViewModel {
   public final BehaviorSubject<String> code;
   public final Stream codeFlow;
   public final BehaviorSubject<String> connectionCode;
   public final Stream connectionCodeCopy;
   public final Stream connectionCodeDisplay;
   public final BehaviorSubject<ConnectionStatus> connectionResult;
   public final Stream connectionResultFlow;
   public final BehaviorSubject<ConnectionStatus> connectionStatus;
   public final BehaviorSubject<Long> countdownTicks;
   public final Stream countdownLabel;
   public final BehaviorSubject<Long> countdownValue;
   public final Stream countdownSeconds;
   public final BehaviorSubject<CreationResult> creationResult;
   public final Stream creationResultFlow;
   public final BehaviorSubject<Long> elapsedTime;
   public final Stream elapsedTimeFlow;
   public final BehaviorSubject invitationCodeLive;
   public final BehaviorSubject<String> invitationCodeText;
   public final BehaviorSubject<String> roomTitle;
   public final Stream roomTitleLength;
   public final BehaviorSubject<String> roomTitleText;
   public final Stream roomTitleValid;
   public final TopicRepository topicRepository;
   public final SimpleDateFormat timeFormat;
   public final FlagHolder userAuthentication;

   public CreateInvitationViewModel(SchedulerProvider schedulerProvider, SavedStateHandle savedStateHandle, FlagHolder userAuthentication, TopicRepository topicRepository) {
      Intrinsics.checkNotNullParameter(schedulerProvider, "schedulerProvider");
      Intrinsics.checkNotNullParameter(savedStateHandle, "savedStateHandle");
      Intrinsics.checkNotNullParameter(userAuthentication, "userAuthentication");
      Intrinsics.checkNotNullParameter(topicRepository, "topicRepository");
      super(schedulerProvider);
      this.userAuthentication = userAuthentication;
      this.topicRepository = topicRepository;
      this.roomTitle = new BehaviorSubject<>();
      // roomTitle is seeded only when a saved value exists. Otherwise it starts empty and
      // subscribers receive nothing until the first onNext.
      String savedTitle = (String)savedStateHandle.getValue();
      if (savedTitle != null) {
         this.roomTitle.onNext(savedTitle);
      }

      // Only minutes and seconds are printed, so a span of an hour or more loses its hours.
      this.timeFormat = new SimpleDateFormat("mm:ss", Locale.getDefault());
      this.elapsedTime = BehaviorSubject.createDefault(0L);
      this.elapsedTimeFlow = (Stream)this.elapsedTime.shared();
      this.connectionStatus = BehaviorSubject.createDefault(ConnectionStatus.CONNECTING);
      this.code = new BehaviorSubject<>();
      this.invitationCodeText = BehaviorSubject.createDefault("");
      // Exposes the same subject under a second field
      this.invitationCodeLive = this.invitationCodeText;
      // Starts at SUCCEED, whose messageResId is null. Only results that pass
      // InvitationPredicate.notSucceeded reach the message mapping.
      this.creationResult = BehaviorSubject.createDefault(CreationResult.SUCCEED);
      FilteredStream unfinishedResults = new FilteredStream<>(this.creationResult, InvitationPredicate.notSucceeded);
      this.creationResultFlow = (Stream)new MappedStream<>(unfinishedResults, SelectorFunction.ERROR_MESSAGE_CODE).shared();
      this.connectionResult = new BehaviorSubject<>();
      this.connectionResultFlow = (Stream)this.connectionResult.shared();

      final class CreationFailedHandler extends Lambda implements Function1 {
         @Override
         public final Object invoke(Object o) {
            CreationResult result = (CreationResult)o;
            CreateInvitationViewModel.this.connectionStatus.onNext(ConnectionStatus.FAILED);
            return Unit.INSTANCE;
         }

         public CreationFailedHandler() {
            super(1);
         }
      }
      // Any creation result passing createNotSucceeded sets connectionStatus to FAILED. The result
      // value itself is not read.
      this.addDisposable(RxSubscriber.subscribe(this.applySchedulers(new FilteredStream<>(this.creationResult, ConnectStatePredicate.createNotSucceeded)), new CreationFailedHandler()));
      // Created and never stored
      new BehaviorSubject<>();
      this.countdownTicks = new BehaviorSubject<>();
      this.countdownValue = new BehaviorSubject<>();
      MappedStream remainingExpiration = new MappedStream<>(this.countdownValue, ConnectionMapper2.REMAINING_EXPIRATION);
      CreatingInvitationFunction labelFunction = new CreatingInvitationFunction(this, 1);
      // Label and seconds streams both derive from countdownValue, which is fed only by the
      // countdown subscription at the end of the constructor.
      this.countdownLabel = (Stream)this.wrapStream(new MappedStream<>(remainingExpiration, labelFunction)).shared();
      this.countdownSeconds = (Stream)new MappedStream<>(this.countdownValue, ChatRxFunctions.ExpirationExpiredCheck).shared();
      this.roomTitleText = BehaviorSubject.createDefault("");
      // With switchMap, each new code drops the inner stream of the previous one, so only the
      // latest code's stream is followed.
      this.codeFlow = (Stream)this.code.switchMap(new InvitationFunction(this, 2)).shared();
      this.roomTitleValid = (Stream)new MappedStream<>(this.roomTitleText, SelectorFunction.TITLE_TOO_LONG).shared();
      this.roomTitleLength = (Stream)new MappedStream<>(this.roomTitleText, ChatRxFunctions.TitleLength).shared();
      this.connectionCode = BehaviorSubject.createDefault("");
      this.connectionCodeDisplay = (Stream)new MappedStream<>(this.connectionCode, ConnectionMapper2.TITLE_VALID).shared();
      this.connectionCodeCopy = (Stream)new MappedStream<>(this.connectionCode, SelectorFunction.TITLE_LENGTH).shared();

      final class ConnectionResultHandler extends Lambda implements Function1 {
         @Override
         public final Object invoke(Object o) {
            Pair pair = (Pair)o;
            Intrinsics.checkNotNullParameter(pair, "<name for destructuring parameter 0>");
            ConnectionStatus status = (ConnectionStatus)pair.second;
            ConnectionStatus result;
            // Anything other than SUCCEED, including CONNECTING when the timer expires, is
            // reported as FAILED.
            if (status == ConnectionStatus.SUCCEED) {
               result = ConnectionStatus.SUCCEED;
            } else {
               result = ConnectionStatus.FAILED;
            }

            // connectionStatus is written before connectionResult, so observers of
            // connectionResult find the status already updated.
            CreateInvitationViewModel.this.connectionStatus.onNext(result);
            CreateInvitationViewModel.this.connectionResult.onNext(result);
            return Unit.INSTANCE;
         }

         public ConnectionResultHandler() {
            super(1);
         }
      }
      // Fires only once elapsedTime passes timerExpired. connectionStatus always holds a value
      // (CONNECTING by default), so combineLatest emits as soon as the filtered timer does.
      this.addDisposable(RxSubscriber.subscribe(Combiner.combineLatest(new FilteredStream<>(this.elapsedTime, ConnectStatePredicate.timerExpired), this.connectionStatus.shared()), new ConnectionResultHandler()));

      final class CountdownHandler extends Lambda implements Function1 {
         @Override
         public final Object invoke(Object o) {
            Long value = (Long)o;
            CreateInvitationViewModel.this.countdownValue.onNext(value);
            return Unit.INSTANCE;
         }

         public CountdownHandler() {
            super(1);
         }
      }
      // Every countdownTicks value restarts the expiration timer through switchMap. Its emissions
      // are copied into countdownValue.
      this.addDisposable(RxSubscriber.subscribe(this.wrapStream(this.countdownTicks.switchMap(ConnectionMapper2.EXPIRATION_TIMER_SECOND)), new CountdownHandler()));
   }

   public enum ConnectionStatus {
      CONNECTING,
      FAILED,
      SUCCEED;
   }

   public enum CreationResult {
      /**
       * SUCCEED carries no message. The other results map to user-facing string resources.
       */
      SUCCEED(null),
      USER_LIMIT(com.lannevel.android.R.string.connection_code_creation_failed_des_already_full),
      FAILED(com.lannevel.android.R.string.connection_code_creation_failed_des_network_error);

      public final Integer messageResId;

      CreationResult(Integer messageResId) {
         this.messageResId = messageResId;
      }
   }
}
