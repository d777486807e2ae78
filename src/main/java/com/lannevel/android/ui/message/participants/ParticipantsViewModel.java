/*
 * Builds the participant screen's state as a graph of Rx streams driven by the topic id in
 * queryInput, seeded from the "topic_did" saved-state value. Each stream is either queryInput
 * switchMapped through a mapper given this view model, or a mapping or combineLatest of other
 * streams, and most drop repeated equal values with distinctUntilChanged. Several also combine a
 * one-second ticker. Two intermediate results are pushed into default-empty BehaviorProcessors by
 * subscriptions registered with addDisposable, and items combines them with the rest into the list
 * the fragment shows. selectedNames takes names from the fragment, and removeRequests takes
 * throttled removal ids.
 */
package com.lannevel.android.ui.message.participants;

import androidx.lifecycle.SavedStateHandle;

import base.BaseViewModel;
import app.chat.rx.ChatRxFunctions;
import app.message.ItemMapper;
import app.message2.FlagHolder;
import app.message2.TopicRepository;
import rx.RxSubscriber;
import schedulers.SchedulerProvider;
import app.di2.SelectorFunction;

import io.reactivex.internal.operators.flowable.FlowableMap;
import io.reactivex.Flowable;

import message.participants.list.ParticipantsActionMapper;
import message.participants.list.ParticipantsListTransformer;
import message.participants.list.ParticipantsMapper;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import io.reactivex.Flowable;
import io.reactivex.processors.BehaviorProcessor;

import kotlin.collections.EmptyList;
import kotlin.jvm.internal.Intrinsics;
import io.reactivex.processors.PublishProcessor;
import io.reactivex.rxkotlin.Flowables;

public final class ParticipantsViewModel
		extends BaseViewModel
{
	public final FlagHolder userAuthentication;
	public final TopicRepository topicRepository;
	/**
	 * Has no initial value. If the saved state lacks topic_did, nothing is offered here, and every
	 * stream switchMapped or combined from it stays silent until a value is offered.
	 */
	public final BehaviorProcessor<String> queryInput;
	public final Flowable participants;
	public final Flowable filteredParticipants;
	public final Flowable sortedParticipants;
	public final Flowable participantStates;
	public final FlowableMap participantCount;
	public final Flowable selectedCount;
	public final Flowable ticker;
	public final Flowable suggestions;
	
	public final Flowable visibleItems;
	
	public final SimpleDateFormat elapsedFormat;
	public final Flowable canInvite;
	public final Flowable showPlaceholder;
	public final Flowable showLoading;
	public final FlowableMap status;
	public final Flowable items;
	
	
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
		this.elapsedFormat = new SimpleDateFormat("mm:ss", Locale.getDefault());
		// The times it writes are durations, so they are read in UTC, where no offset shifts them.
		this.elapsedFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
		this.queryInput = BehaviorProcessor.create();
		String savedValue = (String)savedStateHandle.get("topic_did");
		if(savedValue != null)
		{
			this.queryInput.offer(savedValue);
		}
		// Each new topic id switches to a fresh inner stream from mapper 0, and the previous inner
		// stream is dropped; results are observed on the main thread.
		Flowable participantsFlow = this.observeOnMain(this.queryInput.switchMap(new ParticipantsActionMapper(this, 0))).distinctUntilChanged();
		this.participants = (Flowable)participantsFlow;
		
		Flowable filteredFlow = new FlowableMap<>(participantsFlow, SelectorFunction.CONNECTED_LIST).distinctUntilChanged();
		this.filteredParticipants = (Flowable)filteredFlow;
		
		Flowable sortedFlow = new FlowableMap<>(filteredFlow, ParticipantsListTransformer.SELECT_STATUS).distinctUntilChanged();
		this.sortedParticipants = (Flowable)sortedFlow;
		
		// Has no distinctUntilChanged of its own; participantStates derived from it drops the
		// repeats instead.
		this.participantCount = new FlowableMap<>(participantsFlow, ItemMapper.TOPIC_STATUS);
		
		Flowable selectedFlow = this.observeOnMain(this.queryInput.switchMap(new ParticipantsActionMapper(this, 2))).distinctUntilChanged();
		this.selectedCount = (Flowable)selectedFlow;
		
		// Flowable.interval emits 0 one second after subscription and then once per second, so
		// combineLatest with this ticker first fires about 1 s after subscription.
		Flowable interval = Flowable.interval(1L, TimeUnit.SECONDS);
		Flowable tickerFlow = new FlowableMap<>(interval, ParticipantsListTransformer.CURRENT_TIME).distinctUntilChanged();
		this.ticker = (Flowable)tickerFlow;
		
		Flowable statesFlow = new FlowableMap<>(this.participantCount, ItemMapper.ROOM_STATUS_TEXT).distinctUntilChanged();
		this.participantStates = (Flowable)statesFlow;
		
		// combineLatest re-emits on every tick, so mapper 3 is switched to again each second for
		// the current topic id.
		Flowable suggestionSource = this.observeOnMain(Flowables.INSTANCE.combineLatest(this.queryInput, tickerFlow).switchMap(new ParticipantsActionMapper(this, 3)));
		Flowable suggestionsFlow = new FlowableMap<>(suggestionSource, ParticipantsListTransformer.TO_EXPIRED_ITEMS).distinctUntilChanged();
		this.suggestions = (Flowable)suggestionsFlow;
		
		Flowable visibleFlow = new FlowableMap<>(suggestionsFlow, ItemMapper.ITEM_COUNT).distinctUntilChanged();
		this.visibleItems = (Flowable)visibleFlow;
		
		List emptyList = EmptyList.INSTANCE;
		// Must be created before the canInvite combine below reads it. The empty default lets
		// canInvite emit before the fragment offers any names.
		this.selectedNames = BehaviorProcessor.<List<String>>createDefault(emptyList);
		
		Flowable canInviteSource = Flowables.INSTANCE.combineLatest(selectedFlow, this.selectedNames, filteredFlow);
		Flowable canInviteFlow = new FlowableMap<>(canInviteSource, ChatRxFunctions.ParticipantMerger).distinctUntilChanged();
		this.canInvite = (Flowable)canInviteFlow;
		
		Flowable placeholderFlow = this.observeOnMain(Flowables.INSTANCE.combineLatest(this.queryInput, tickerFlow).switchMap(new ParticipantsMapper(this, 0))).distinctUntilChanged();
		this.showPlaceholder = (Flowable)placeholderFlow;
		
		Flowable loadingFlow = this.observeOnMain(Flowables.INSTANCE.combineLatest(this.queryInput, tickerFlow).switchMap(new ParticipantsActionMapper(this, 1))).distinctUntilChanged();
		this.showLoading = (Flowable)loadingFlow;
		
		// Starts empty so items can emit before the first APPEND_INVITATIONS result arrives, since
		// combineLatest waits for every source.
		BehaviorProcessor visibleList = BehaviorProcessor.createDefault(emptyList);
		Flowable visibleSource = Flowables.INSTANCE.combineLatest(visibleFlow, suggestionsFlow);
		this.addDisposable(RxSubscriber.subscribeNext(new FlowableMap<>(visibleSource, ParticipantsListTransformer.APPEND_INVITATIONS).distinctUntilChanged(),
				new SelectedListForwarder(visibleList)));
		
		// Also starts empty, so status and items do not wait for the first flattened flags list.
		BehaviorProcessor flagsList = BehaviorProcessor.createDefault(emptyList);
		Flowable flagsSource = Flowables.INSTANCE.combineLatest(canInviteFlow, placeholderFlow, loadingFlow);
		this.addDisposable(RxSubscriber.subscribeNext(new FlowableMap<>(flagsSource, ItemMapper.FLATTEN_LISTS).distinctUntilChanged(),
				new ParticipantListForwarder(flagsList)));
		
		// status is recomputed from the flags list, participantCount and the sorted list, without
		// distinctUntilChanged.
		Flowable statusSource = Flowables.INSTANCE.combineLatest(flagsList, this.participantCount, sortedFlow);
		this.status = new FlowableMap<>(statusSource, SelectorFunction.PAGE_FILL);
		
		// The nested combineLatest needs all five inputs to have emitted before BUILD_LIST
		// produces the first list for the adapter.
		Flowable itemsSource = Flowables.INSTANCE.combineLatest(statesFlow, visibleList, Flowables.INSTANCE.combineLatest(flagsList, this.status, filteredFlow));
		this.items = (Flowable)new FlowableMap<>(itemsSource, ParticipantsListTransformer.BUILD_LIST).distinctUntilChanged();
		
		// throttleFirst keeps the first id and drops any others in the next 1000 ms. For example,
		// ids at 0 ms, 400 ms and 1200 ms give removals for the first and third only; each kept id
		// becomes a Completable through ParticipantsMapper with the argument 1.
		this.removeRequests = PublishProcessor.create();
		TimeUnit unit = TimeUnit.MILLISECONDS;
		this.addDisposable(RxSubscriber.subscribeComplete(
				this.track(this.removeRequests.throttleFirst(1000L, unit).flatMapCompletable(new ParticipantsMapper(this, 1))),
				RxSubscriber.defaultObserver));
	}
	

	/**
	 * Assigned in the constructor before the canInvite combine; the fragment offers the focused
	 * name and clears it in onDestroyView.
	 */
	public final BehaviorProcessor<List<String>> selectedNames;
	public final PublishProcessor<Long> removeRequests;
}
