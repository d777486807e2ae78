package com.lannevel.android.ui.message.participants;

import androidx.lifecycle.SavedStateHandle;

import base.BaseViewModel;
import app.chat.rx.ChatRxFunctions;
import app.message.ItemMapper;
import app.message2.FlagHolder;
import repository.TopicRepository;
import rx.RxSubscriber;
import schedulers.SchedulerProvider;
import app.di2.SelectorFunction;

import di.e0_2;
import di.h_2;

import message.participants.list.ParticipantsActionMapper;
import message.participants.list.ParticipantsListTransformer;
import message.participants.list.ParticipantsMapper;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import io.reactivex.Flowable;
import io.reactivex.processors.BehaviorProcessor;

import kotlin.collections.EmptyList;
import kotlin.jvm.internal.Intrinsics;

/**
 * Builds the participants screen state from queryInput. Later streams read fields assigned
 * earlier, so the order of the constructor steps matters.
 */
public final class ParticipantsViewModel
		extends BaseViewModel
{
	public final FlagHolder userAuthentication;
	public final TopicRepository topicRepository;
	public final BehaviorProcessor<String> queryInput;
	public final h_2 participants;
	public final h_2 filteredParticipants;
	public final h_2 sortedParticipants;
	public final h_2 participantStates;
	public final e0_2 participantCount;
	public final h_2 selectedCount;
	public final h_2 ticker;
	public final h_2 suggestions;
	
	public final h_2 visibleItems;
	
	public final SimpleDateFormat elapsedFormat;
	public final h_2 canInvite;
	public final h_2 showPlaceholder;
	public final h_2 showLoading;
	public final e0_2 status;
	public final h_2 items;
	
	
	public ParticipantsViewModel(SchedulerProvider schedulerProvider, SavedStateHandle savedStateHandle,
								 FlagHolder userAuthentication, TopicRepository topicRepository)
	{
		super(schedulerProvider);
		Intrinsics.checkNotNullParameter(schedulerProvider, "schedulerProvider");
		Intrinsics.checkNotNullParameter(savedStateHandle, "savedStateHandle");
		Intrinsics.checkNotNullParameter(userAuthentication, "userAuthentication");
		Intrinsics.checkNotNullParameter(topicRepository, "topicRepository");
		this.userAuthentication = userAuthentication;
		this.topicRepository = topicRepository;
		// Two-digit minutes and seconds, for example "01:15", using the default locale.
		this.elapsedFormat = new SimpleDateFormat("mm:ss", Locale.getDefault());
		this.queryInput = BehaviorProcessor.create();
		// Restores the saved query. Without one, queryInput holds no value, and everything derived
		// from it waits for the first offer.
		String savedValue = (String)savedStateHandle.b();
		if(savedValue != null)
		{
			this.queryInput.offer(savedValue);
		}
		Flowable participantsFlow = this.observeOnMain(this.queryInput.E(new ParticipantsMapper(this, 0))).l();
		this.participants = (h_2)participantsFlow;
		
		Flowable filteredFlow = new e0_2<>(participantsFlow, SelectorFunction.FILTERED).l();
		this.filteredParticipants = (h_2)filteredFlow;
		
		Flowable sortedFlow = new e0_2<>(filteredFlow, ParticipantsListTransformer.SORTED).l();
		this.sortedParticipants = (h_2)sortedFlow;
		
		this.participantCount = new e0_2<>(participantsFlow, ItemMapper.COUNT);
		
		Flowable selectedFlow = this.observeOnMain(this.queryInput.E(new ParticipantsMapper(this, 2))).l();
		this.selectedCount = (h_2)selectedFlow;
		
		// One tick per second. It is paired with queryInput below for suggestions, the placeholder
		// and loading.
		Flowable interval = Flowable.u(1L, TimeUnit.SECONDS);
		Flowable tickerFlow = new e0_2<>(interval, ParticipantsListTransformer.TICK).l();
		this.ticker = (h_2)tickerFlow;
		
		Flowable statesFlow = new e0_2<>(this.participantCount, ItemMapper.STATES).l();
		this.participantStates = (h_2)statesFlow;
		
		Flowable suggestionSource = this.observeOnMain(pi.a_2.a(this.queryInput, tickerFlow).E(new ParticipantsMapper(this, 3)));
		Flowable suggestionsFlow = new e0_2<>(suggestionSource, ParticipantsListTransformer.SUGGESTIONS).l();
		this.suggestions = (h_2)suggestionsFlow;
		
		Flowable visibleFlow = new e0_2<>(suggestionsFlow, ItemMapper.VISIBLE).l();
		this.visibleItems = (h_2)visibleFlow;
		
		List emptyList = EmptyList.INSTANCE;
		// Must be created before canInviteSource reads it. It starts empty, so canInvite has a
		// value before any name is chosen.
		this.selectedNames = BehaviorProcessor.<List<String>>createDefault(emptyList);
		
		Flowable canInviteSource = pi.a_2.b(selectedFlow, this.selectedNames, filteredFlow);
		Flowable canInviteFlow = new e0_2<>(canInviteSource, ChatRxFunctions.CAN_INVITE).l();
		this.canInvite = (h_2)canInviteFlow;
		
		Flowable placeholderFlow = this.observeOnMain(pi.a_2.a(this.queryInput, tickerFlow).E(new ParticipantsActionMapper(this, 0))).l();
		this.showPlaceholder = (h_2)placeholderFlow;
		
		Flowable loadingFlow = this.observeOnMain(pi.a_2.a(this.queryInput, tickerFlow).E(new ParticipantsMapper(this, 1))).l();
		this.showLoading = (h_2)loadingFlow;
		
		// Starts as an empty list, so readers get a value before the first forwarded list arrives.
		BehaviorProcessor visibleList = BehaviorProcessor.createDefault(emptyList);
		Flowable visibleSource = pi.a_2.a(visibleFlow, suggestionsFlow);
		this.addDisposable(RxSubscriber.subscribeNext(new e0_2<>(visibleSource, ParticipantsListTransformer.VISIBLE_LIST).l(),
				new SelectedListForwarder(visibleList)));
		
		// Holds the latest FLAGS result and feeds both status and items. It starts empty for the
		// same reason.
		BehaviorProcessor flagsList = BehaviorProcessor.createDefault(emptyList);
		Flowable flagsSource = pi.a_2.b(canInviteFlow, placeholderFlow, loadingFlow);
		this.addDisposable(RxSubscriber.subscribeNext(new e0_2<>(flagsSource, ItemMapper.FLAGS).l(),
				new ParticipantListForwarder(flagsList)));
		
		Flowable statusSource = pi.a_2.b(flagsList, this.participantCount, sortedFlow);
		this.status = new e0_2<>(statusSource, SelectorFunction.STATUS);
		
		// Items combine the participant states, the visible list, the flags, the status and the
		// filtered participants.
		Flowable itemsSource = pi.a_2.b(statesFlow, visibleList, pi.a_2.b(flagsList, this.status, filteredFlow));
		this.items = (h_2)new e0_2<>(itemsSource, ParticipantsListTransformer.ITEMS).l();
		
		// Removal requests are handled by one subscription made here, which lasts as long as this
		// view model.
		this.removeRequests = new oi.c_2<>();
		TimeUnit unit = TimeUnit.MILLISECONDS;
		this.addDisposable(RxSubscriber.subscribeComplete(
				this.track(this.removeRequests.F().q(new ParticipantsActionMapper(this, 1))),
				RxSubscriber.defaultObserver));
	}
	

	/**
	 * Declared after the constructor but assigned inside it. The fragment offers to it on focus
	 * changes and clears it in onDestroyView.
	 */
	public final BehaviorProcessor<List<String>> selectedNames;
	public final oi.c_2<Long> removeRequests;
}
