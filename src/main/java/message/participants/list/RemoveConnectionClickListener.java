package message.participants.list;

import android.view.View;

import base.BaseViewModel;

import com.lannevel.android.ui.message.participants.ParticipantsFragment;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.util.Objects;

import rx.RxSubscriber;

import app.invitation.ViewModelCallTask;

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
        lj.g_2<Object>[] delegatedProperties = ParticipantsFragment.$$delegatedProperties;
        sg.h_2.q(fragment, "this$0");
        sg.h_2.q(thisShow, "$this_show");
        BaseViewModel viewModel = fragment.getViewModel();
        Objects.requireNonNull(viewModel);
        // Removes the item with this id through the view model.
        sh.a_2 completable = viewModel.complete(new ci.g_2(new ViewModelCallTask(viewModel, itemId, 2)));
        RxSubscriber.Companion companion = RxSubscriber.Companion;
        sh.p_2 scheduler = th.a_2.a();
        // Registered with the fragment so the subscription is disposed with it.
        fragment.addDisposable(RxSubscriber.subscribe(new ci.j_2(completable, scheduler), RxSubscriber.DEFAULT_HANDLER));
        // Dismisses right after subscribing, without waiting for the removal to finish.
        thisShow.dismiss();
    }
}
