package com.lannevel.android.ui.media;

import android.content.Context;

import androidx.compose.ui.platform.x_2;

import base.BaseViewModel;

import app.chat.rx.ChatRxFunctions;
import app.chat.rx.ConnectionMapper2;

import com.lannevel.android.R;

import di.e0_2;

import java.util.List;

import app.media.MediaItem;

import app.mediapicker.AllMediaFilter;

import oi.a_2;
import oi.c_2;

import rx.RxSubscriber;

import scheduler.SchedulerProvider;

import app.di2.SelectorFunction;

import sg.h_2;

import ui.l_2;

/**
 * Holds the media list being built for sending, along with streams derived from it and one-shot
 * event subjects for errors, navigation, picker and clearing.
 */
public final class AddMediaViewModel extends BaseViewModel {
    public AllMediaFilter subscription;
    public final a_2<List<MediaItem>> selectedMediaSubject;
    public final a_2<List<MediaItem>> mediaListSubject;
    public final a_2<List<MediaItem>> cameraMediaSubject;
    public final a_2<Boolean> loadingSubject;
    public final c_2<String> errorSubject = new c_2<>();
    public final c_2 errors = errorSubject;
    public final c_2<l_2> navigateSubject = new c_2<>();
    public final c_2 navigate = navigateSubject;
    public final c_2<l_2> openPickerSubject = new c_2<>();
    public final c_2 openPicker = openPickerSubject;
    public final c_2<l_2> clearSelectionSubject = new c_2<>();
    public final c_2 clearSelectionEvents = clearSelectionSubject;

    public final di.h_2 canAddMore;
    public final di.h_2 mediaCount;
    public final di.h_2 totalSize;
    public final di.h_2 cameraMedia;
    public final di.h_2 selectedMedia;
    public final di.h_2 mediaList;
    public final di.h_2 loading;

    public AddMediaViewModel(SchedulerProvider schedulerProvider) {
        super(schedulerProvider);
        // The same initial list seeds every list subject and replaces a missing current value in
        // removeMedia and toggleMedia.
        List items = vi.o_2.a;

        selectedMediaSubject = a_2.H(items);
        selectedMedia = (di.h_2) selectedMediaSubject.l();

        mediaListSubject = a_2.H(items);
        mediaList = (di.h_2) mediaListSubject.l();

        totalSize = (di.h_2) new e0_2<>(mediaListSubject, SelectorFunction.MEDIA_COUNT).l();

        mediaCount = (di.h_2) new e0_2<>(mediaListSubject, ChatRxFunctions.NonEmptyListCheck).l();

        canAddMore = (di.h_2) new e0_2<>(pi.a_2.a(selectedMediaSubject, mediaListSubject), ConnectionMapper2.MEDIA_SELECTION_MERGE).l();

        cameraMediaSubject = a_2.H(items);

        cameraMedia = (di.h_2) new e0_2<>(pi.a_2.a(cameraMediaSubject, mediaListSubject), SelectorFunction.MEDIA_CONTAINS).l();

        // Loading starts as true and stays that way until something pushes a new value into
        // loadingSubject.
        loadingSubject = a_2.H(Boolean.TRUE);
        loading = (di.h_2) loadingSubject.l();
    }

    public final void clearSelection() {
        clearSelectionSubject.f(l_2.a);
    }

    public final void removeMedia(MediaItem media) {
        List currentList = mediaListSubject.I();
        if (currentList == null) {
            currentList = vi.o_2.a;
        }

        mediaListSubject.f(vi.l_2.I0(currentList, vi.l_2.V0(x_2.F(media))));
    }

    public final void toggleMedia(Context context, MediaItem media) {
        h_2.q(context, "context");

        // Membership is checked against mediaListSubject, the same list that removeMedia and the
        // add branch below use.
        List selectedMedia = mediaListSubject.I();
        if (selectedMedia == null) {
            selectedMedia = vi.o_2.a;
        }

        if (selectedMedia.contains(media)) {
            removeMedia(media);
        } else {
            List currentList = mediaListSubject.I();
            if (currentList == null) {
                currentList = vi.o_2.a;
            }

            // Files of 100 MB or more and more than ten items are rejected with a message.
            if (media.size >= 100000000L) {
                errorSubject.f(context.getString(R.string.picker_snackbar_maximum_file_size,
                        100));
                return;
            }
            // The size check runs first, so an oversized file gets the size message even when the
            // list is full. With ten items an eleventh is refused, so this method never grows the
            // list past ten.
            if (currentList.size() >= 10) {
                errorSubject.f(context.getString(R.string.picker_snackbar_maximum_number_of_files,
                        10));
                return;
            }

            // Only reached after both checks pass; every rejection returns before this line.
            mediaListSubject.f(vi.l_2.J0(currentList, x_2.F(media)));
        }
    }

    @Override
    public final void onCleared() {
        subscription = null;
    }

    /**
     * Every emission of cameraMediaSubject is handled by MediaPickHandler. The subscription is
     * registered through addDisposable.
     */
    public final void loadPendingMedia(Context context, ej.a_2<l_2> onComplete) {
        addDisposable(RxSubscriber.subscribe(cameraMediaSubject.o(), new MediaPickHandler(onComplete, this, context)));
    }
}
