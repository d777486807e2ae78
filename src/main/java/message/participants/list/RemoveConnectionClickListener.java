/*
 * Click handler that asks the fragment's view model to run a task for one stored item id. It
 * observes the resulting Completable on the Android main thread, registers the subscription with
 * the fragment, and closes the sheet.
 */
package message.participants.list;

import android.view.View;

import base.BaseViewModel;

import com.lannevel.android.ui.message.participants.ParticipantsFragment;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.util.Objects;

import rx.RxSubscriber;

import app.invitation.ViewModelCallTask;
import io.reactivex.Completable;
import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.internal.operators.completable.CompletableFromCallable;
import io.reactivex.internal.operators.completable.CompletableObserveOn;
import kotlin.jvm.internal.Intrinsics;
import kotlin.reflect.KProperty;

public final class RemoveConnectionClickListener implements View.OnClickListener {
    public final ParticipantsFragment fragment;
    public final long itemId;
    public final BottomSheetDialog dialog;

    public RemoveConnectionClickListener(ParticipantsFragment fragment, long itemId, BottomSheetDialog dialog) {
        this.fragment = fragment;
        this.itemId = itemId;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View it) {
        ParticipantsFragment fragment = this.fragment;
        long itemId = this.itemId;
        BottomSheetDialog thisShow = this.dialog;
        KProperty<Object>[] delegatedProperties = ParticipantsFragment.propertyDelegates;
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        Intrinsics.checkNotNullParameter(thisShow, "$this_show");
        BaseViewModel viewModel = fragment.getViewModel();
        // A null view model throws NullPointerException here, before any work is queued.
        Objects.requireNonNull(viewModel);
        // CompletableFromCallable defers the task until subscription, so nothing runs until the
        // subscribe call below.
        Completable completable = viewModel.complete(new CompletableFromCallable(new ViewModelCallTask(viewModel, itemId, 2)));
        RxSubscriber.Companion companion = RxSubscriber.Companion;
        Scheduler scheduler = AndroidSchedulers.mainThread();
        // The returned disposable is passed to the fragment's addDisposable, and failures reach
        // RxSubscriber's default handler.
        fragment.addDisposable(RxSubscriber.subscribe(new CompletableObserveOn(completable, scheduler), RxSubscriber.DEFAULT_HANDLER));
        // The sheet is dismissed right after subscribing, without waiting for the task to complete
        // or fail.
        thisShow.dismiss();
    }
}
