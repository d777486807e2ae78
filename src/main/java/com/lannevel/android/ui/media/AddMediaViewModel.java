/*
 * Holds the state of a media picker screen in Rx processors and exposes derived streams to the UI.
 * Each of these streams drops repeated values. mediaListSubject is the working list: toggleMedia,
 * removeMedia and loadPendingMedia replace it with a new list, and totalSize, mediaCount,
 * canAddMore and cameraMedia are recomputed from it. Validation failures reach errorSubject as
 * formatted strings. One-shot events such as clear-selection go through PublishProcessors, which
 * reach only the subscribers present at the moment of emission.
 */
package com.lannevel.android.ui.media;

import android.content.Context;


import base.BaseViewModel;

import app.chat.rx.ChatRxFunctions;
import app.chat.rx.ConnectionMapper2;

import com.lannevel.android.R;

import io.reactivex.Flowable;
import io.reactivex.processors.BehaviorProcessor;
import io.reactivex.processors.PublishProcessor;
import io.reactivex.rxkotlin.Flowables;

import java.util.List;

import app.media.MediaItem;

import app.mediapicker.AllMediaFilter;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

import rx.RxSubscriber;

import schedulers.SchedulerProvider;

import app.di2.SelectorFunction;


public final class AddMediaViewModel extends BaseViewModel {
    public AllMediaFilter mediaLoader;
    public final BehaviorProcessor<List<MediaItem>> selectedMediaSubject;
    public final BehaviorProcessor<List<MediaItem>> mediaListSubject;
    public final BehaviorProcessor<List<MediaItem>> cameraMediaSubject;
    public final BehaviorProcessor<Boolean> loadingSubject;
    public final PublishProcessor<String> errorSubject = PublishProcessor.create();
    /**
     * errors is the same processor object as errorSubject under a second name; navigate,
     * openPicker and clearSelectionEvents pair with their subjects the same way.
     */
    public final PublishProcessor errors = errorSubject;
    public final PublishProcessor<Unit> navigateSubject = PublishProcessor.create();
    public final PublishProcessor navigate = navigateSubject;
    public final PublishProcessor<Unit> openPickerSubject = PublishProcessor.create();
    public final PublishProcessor openPicker = openPickerSubject;
    public final PublishProcessor<Unit> clearSelectionSubject = PublishProcessor.create();
    public final PublishProcessor clearSelectionEvents = clearSelectionSubject;

    public final Flowable canAddMore;
    public final Flowable mediaCount;
    public final Flowable totalSize;
    public final Flowable cameraMedia;
    public final Flowable selectedMedia;
    public final Flowable mediaList;
    public final Flowable loading;

    public AddMediaViewModel(SchedulerProvider schedulerProvider) {
        super(schedulerProvider);
        // One shared empty list seeds every BehaviorProcessor below, so each stream already holds
        // a value for its first subscriber before anything is pushed.
        List items = CollectionsKt.emptyList();

        selectedMediaSubject = BehaviorProcessor.createDefault(items);
        selectedMedia = (Flowable) selectedMediaSubject.distinctUntilChanged();

        mediaListSubject = BehaviorProcessor.createDefault(items);
        mediaList = (Flowable) mediaListSubject.distinctUntilChanged();

        // distinctUntilChanged on each derived stream means an update whose mapped value equals
        // the previous one is not passed on to subscribers.
        totalSize = (Flowable) mediaListSubject.map(SelectorFunction.MEDIA_COUNT).distinctUntilChanged();

        mediaCount = (Flowable) mediaListSubject.map(ChatRxFunctions.NonEmptyListCheck).distinctUntilChanged();

        // combineLatest emits as soon as it is subscribed, because both inputs already hold their
        // empty defaults, and again whenever either list changes.
        canAddMore = (Flowable) Flowables.INSTANCE.combineLatest(selectedMediaSubject, mediaListSubject).map(ConnectionMapper2.MEDIA_SELECTION_MERGE).distinctUntilChanged();

        cameraMediaSubject = BehaviorProcessor.createDefault(items);

        cameraMedia = (Flowable) Flowables.INSTANCE.combineLatest(cameraMediaSubject, mediaListSubject).map(SelectorFunction.MEDIA_CONTAINS).distinctUntilChanged();

        // loading starts as true and stays so until something pushes false to loadingSubject.
        loadingSubject = BehaviorProcessor.createDefault(Boolean.TRUE);
        loading = (Flowable) loadingSubject.distinctUntilChanged();
    }

    public final void clearSelection() {
        clearSelectionSubject.onNext(Unit.INSTANCE);
    }

    public final void removeMedia(MediaItem media) {
        // getValue is null once the processor has terminated; the empty-list fallback keeps minus
        // from receiving null.
        List currentList = mediaListSubject.getValue();
        if (currentList == null) {
            currentList = CollectionsKt.emptyList();
        }

        // minus with a one-element set returns a new list without every element equal to media; if
        // media is absent, the result equals the old list and mediaList drops it as unchanged.
        mediaListSubject.onNext(CollectionsKt.minus(currentList, CollectionsKt.toSet(CollectionsKt.listOf(media))));
    }

    public final void toggleMedia(Context context, MediaItem media) {
        Intrinsics.checkNotNullParameter(context, "context");

        List selectedMedia = mediaListSubject.getValue();
        if (selectedMedia == null) {
            selectedMedia = CollectionsKt.emptyList();
        }

        // Membership is checked against mediaListSubject, so toggling an item already present
        // removes it instead of adding a duplicate.
        if (selectedMedia.contains(media)) {
            removeMedia(media);
        } else {
            List currentList = mediaListSubject.getValue();
            if (currentList == null) {
                currentList = CollectionsKt.emptyList();
            }

            // Files of 100 MB or more and more than ten items are rejected with a message.
            if (media.size >= 100000000L) {
                errorSubject.onNext(context.getString(R.string.picker_snackbar_maximum_file_size,
                        100));
                return;
            }
            if (currentList.size() >= 10) {
                errorSubject.onNext(context.getString(R.string.picker_snackbar_maximum_number_of_files,
                        10));
                return;
            }

            // plus builds a new list with media appended at the end, so items keep the order in
            // which they were toggled in.
            mediaListSubject.onNext(CollectionsKt.plus(currentList, CollectionsKt.listOf(media)));
        }
    }

    @Override
    public final void onCleared() {
        mediaLoader = null;
    }

    public final void loadPendingMedia(Context context, Function0<Unit> onComplete) {
        // firstOrError takes the current camera list, which is the empty default if nothing was
        // pushed, and then completes, so the handler runs once; the subscription is registered
        // through addDisposable.
        addDisposable(RxSubscriber.subscribe(cameraMediaSubject.firstOrError(), new MediaPickHandler(onComplete, this, context)));
    }

    /**
     * The add button: the chosen media are sent (see clearSelection).
     */
    public final void onAddClicked() {
        clearSelection();
    }
}
