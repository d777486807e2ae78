/*
 * Holds the reactive state of invitation creation: BehaviorProcessors act as inputs and current
 * values, and derived Flowables map, filter or switchMap them for the UI. The constructor wires
 * everything and subscribes three internal pipelines. A creation result passing createNotSucceeded
 * forces connectionStatus to FAILED, the elapsed-time timer settles the connection outcome, and
 * countdown ticks are expanded into countdownValue. connectionStatus is the shared state these
 * pipelines write; it starts at CONNECTING. Several processors are also exposed under a second
 * field name, and both names refer to the same instance.
 */
package com.lannevel.android.ui.connection.create.invitation;

import androidx.lifecycle.SavedStateHandle;

import base.BaseViewModel;

import kotlin.jvm.internal.Intrinsics;

import io.reactivex.rxkotlin.FlowablesKt;

import app.ui.connection.ConnectStatePredicate;

import io.reactivex.internal.operators.flowable.FlowableFilter;
import io.reactivex.internal.operators.flowable.FlowableMap;
import io.reactivex.Flowable;

import kotlin.jvm.functions.Function1;

import app.invitation.CreatingInvitationFunction;
import app.invitation.InvitationFunction;
import app.invitation.InvitationPredicate;

import java.text.SimpleDateFormat;
import java.util.Locale;

import kotlin.jvm.internal.Lambda;

import app.chat.rx.ChatRxFunctions;
import app.chat.rx.ConnectionMapper2;

import app.message2.FlagHolder;
import app.message2.TopicRepository;

import rx.RxSubscriber;

import schedulers.SchedulerProvider;

import app.di2.SelectorFunction;

import io.reactivex.processors.BehaviorProcessor;

import kotlin.Pair;
import kotlin.Unit;

public final class CreateInvitationViewModel extends BaseViewModel {
   public final BehaviorProcessor<String> code;
   public final Flowable codeFlow;
   public final BehaviorProcessor<String> connectionCode;
   public final Flowable connectionCodeCopy;
   public final Flowable connectionCodeDisplay;
   public final BehaviorProcessor<ConnectionStatus> connectionResult;
   public final Flowable connectionResultFlow;
   public final BehaviorProcessor<ConnectionStatus> connectionStatus;
   public final BehaviorProcessor<Long> countdownTicks;
   public final Flowable countdownLabel;
   public final BehaviorProcessor<Long> countdownValue;
   public final Flowable countdownSeconds;
   public final BehaviorProcessor<CreationResult> creationResult;
   public final Flowable creationResultFlow;
   public final BehaviorProcessor<Long> elapsedTime;
   public final Flowable elapsedTimeFlow;
   public final BehaviorProcessor invitationCodeLive;
   public final BehaviorProcessor<String> invitationCodeText;
   public final BehaviorProcessor<String> roomTitle;
   public final Flowable roomTitleLength;
   public final BehaviorProcessor<String> roomTitleText;
   public final Flowable roomTitleValid;
   public final TopicRepository topicRepository;
   public final SimpleDateFormat timeFormat;
   public final FlagHolder userAuthentication;
   /**
    * The elapsed time (elapsedTime), under the name the progress task uses.
    */
   public final BehaviorProcessor<Long> timer;
   /**
    * The topic the invitation is for (roomTitle, seeded from the topic_did argument), under the
    * name the state observer uses.
    */
   public final BehaviorProcessor<String> topicDids;

   public CreateInvitationViewModel(SchedulerProvider schedulerProvider, SavedStateHandle savedStateHandle, FlagHolder userAuthentication, TopicRepository topicRepository) {
      super(schedulerProvider);
      Intrinsics.checkNotNullParameter(schedulerProvider, "schedulerProvider");
      Intrinsics.checkNotNullParameter(savedStateHandle, "savedStateHandle");
      Intrinsics.checkNotNullParameter(userAuthentication, "userAuthentication");
      Intrinsics.checkNotNullParameter(topicRepository, "topicRepository");
      this.userAuthentication = userAuthentication;
      this.topicRepository = topicRepository;
      this.roomTitle = BehaviorProcessor.create();
      // topic_did is optional; when it is absent, roomTitle (and topicDids) holds no value, so
      // their subscribers get nothing until something calls onNext.
      String savedTitle = (String)savedStateHandle.get("topic_did");
      if (savedTitle != null) {
         this.roomTitle.onNext(savedTitle);
      }

      this.timeFormat = new SimpleDateFormat("mm:ss", Locale.getDefault());
      this.elapsedTime = BehaviorProcessor.createDefault(0L);
      this.timer = this.elapsedTime;
      this.topicDids = this.roomTitle;
      // share() connects to the processor on the first subscriber and disconnects when the last
      // one leaves; a subscriber joining while connected sees only later emissions, not the
      // current value.
      this.elapsedTimeFlow = (Flowable)this.elapsedTime.share();
      this.connectionStatus = BehaviorProcessor.createDefault(ConnectionStatus.CONNECTING);
      this.code = BehaviorProcessor.create();
      this.invitationCodeText = BehaviorProcessor.createDefault("");
      // Exposes the same subject under a second field
      this.invitationCodeLive = this.invitationCodeText;
      // Defaults to SUCCEED so the stream has a current value from the start; each later onNext
      // runs through both filters below.
      this.creationResult = BehaviorProcessor.createDefault(CreationResult.SUCCEED);
      FlowableFilter unfinishedResults = new FlowableFilter<>(this.creationResult, InvitationPredicate.notSucceeded);
      // Results that pass the filter are mapped by SelectorFunction.ERROR_MESSAGE_CODE and shared,
      // so all UI subscribers use one upstream subscription.
      this.creationResultFlow = (Flowable)new FlowableMap<>(unfinishedResults, SelectorFunction.ERROR_MESSAGE_CODE).share();
      // No default: connectionResultFlow stays silent until a value is pushed, such as by
      // ConnectionResultHandler.
      this.connectionResult = BehaviorProcessor.create();
      this.connectionResultFlow = (Flowable)this.connectionResult.share();

      final class CreationFailedHandler extends Lambda implements Function1 {
         @Override
         public final Object invoke(Object o) {
            // The result value itself is ignored; any result that passes createNotSucceeded forces
            // FAILED.
            CreationResult result = (CreationResult)o;
            CreateInvitationViewModel.this.connectionStatus.onNext(ConnectionStatus.FAILED);
            return Unit.INSTANCE;
         }

         public CreationFailedHandler() {
            super(1);
         }
      }
      this.addDisposable(RxSubscriber.subscribe(this.applySchedulers(new FlowableFilter<>(this.creationResult, ConnectStatePredicate.createNotSucceeded)), new CreationFailedHandler()));
      // Created and never stored
      BehaviorProcessor.create();
      this.countdownTicks = BehaviorProcessor.create();
      this.countdownValue = BehaviorProcessor.create();
      // countdownValue fans out two ways: through REMAINING_EXPIRATION and then
      // CreatingInvitationFunction (given this view model) for countdownLabel, and through
      // ExpirationExpiredCheck for countdownSeconds.
      FlowableMap remainingExpiration = new FlowableMap<>(this.countdownValue, ConnectionMapper2.REMAINING_EXPIRATION);
      CreatingInvitationFunction labelFunction = new CreatingInvitationFunction(this, 1);
      this.countdownLabel = (Flowable)this.wrapStream(new FlowableMap<>(remainingExpiration, labelFunction)).share();
      this.countdownSeconds = (Flowable)new FlowableMap<>(this.countdownValue, ChatRxFunctions.ExpirationExpiredCheck).share();
      // Starts empty, so roomTitleValid and roomTitleLength have an empty title to map as soon as
      // they are subscribed; the fragment pushes each edit here.
      this.roomTitleText = BehaviorProcessor.createDefault("");
      // switchMap drops the inner stream for the previous code whenever a new code arrives, so
      // only the latest code's results reach codeFlow; code has no default, so nothing flows until
      // the first code.
      this.codeFlow = (Flowable)this.code.switchMap(new InvitationFunction(this, 2)).share();
      this.roomTitleValid = (Flowable)new FlowableMap<>(this.roomTitleText, SelectorFunction.TITLE_TOO_LONG).share();
      this.roomTitleLength = (Flowable)new FlowableMap<>(this.roomTitleText, ChatRxFunctions.TitleLengthMapper).share();
      this.connectionCode = BehaviorProcessor.createDefault("");
      this.connectionCodeDisplay = (Flowable)new FlowableMap<>(this.connectionCode, ConnectionMapper2.TITLE_VALID).share();
      this.connectionCodeCopy = (Flowable)new FlowableMap<>(this.connectionCode, SelectorFunction.TITLE_LENGTH).share();

      final class ConnectionResultHandler extends Lambda implements Function1 {
         @Override
         public final Object invoke(Object o) {
            Pair pair = (Pair)o;
            Intrinsics.checkNotNullParameter(pair, "<name for destructuring parameter 0>");
            // Only the latest status, the pair's second, matters; the elapsed value in first is
            // ignored.
            ConnectionStatus status = (ConnectionStatus)pair.getSecond();
            ConnectionStatus result;
            // Anything other than SUCCEED counts as failure: if the timer fires while the status
            // is still CONNECTING, FAILED is pushed to both connectionStatus and connectionResult.
            if (status == ConnectionStatus.SUCCEED) {
               result = ConnectionStatus.SUCCEED;
            } else {
               result = ConnectionStatus.FAILED;
            }

            // This onNext only updates the latest status seen by withLatestFrom; it does not call
            // the handler again, because only the filtered timer drives emissions.
            CreateInvitationViewModel.this.connectionStatus.onNext(result);
            CreateInvitationViewModel.this.connectionResult.onNext(result);
            return Unit.INSTANCE;
         }

         public ConnectionResultHandler() {
            super(1);
         }
      }
      // Fires only once elapsedTime passes timerExpired. connectionStatus always holds a value
      // (CONNECTING by default), so withLatestFrom emits as soon as the filtered timer does.
      this.addDisposable(RxSubscriber.subscribe(FlowablesKt.withLatestFrom(new FlowableFilter<>(this.elapsedTime.distinctUntilChanged(), ConnectStatePredicate.timerExpired), this.connectionStatus), new ConnectionResultHandler()));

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
      // Each value on countdownTicks restarts the stream from EXPIRATION_TIMER_SECOND through
      // switchMap, cancelling the previous one; every value it produces is pushed to
      // countdownValue.
      this.addDisposable(RxSubscriber.subscribe(this.wrapStream(this.countdownTicks.switchMap(ConnectionMapper2.EXPIRATION_TIMER_SECOND)), new CountdownHandler()));
   }

   /**
    * connectionStatus starts at CONNECTING; the constructor's pipelines move it to FAILED, and
    * keep it at SUCCEED only if it already held SUCCEED when the timer fired.
    */
   public enum ConnectionStatus {
      CONNECTING,
      FAILED,
      SUCCEED;
   }

   public enum CreationResult {
      SUCCEED(null),
      USER_LIMIT(com.lannevel.android.R.string.connection_code_creation_failed_des_already_full),
      FAILED(com.lannevel.android.R.string.connection_code_creation_failed_des_network_error);

      /**
       * Null for SUCCEED and a string resource id otherwise, so readers must check for null before
       * resolving it.
       */
      public final Integer messageResId;

      CreationResult(Integer messageResId) {
         this.messageResId = messageResId;
      }
   }
}
