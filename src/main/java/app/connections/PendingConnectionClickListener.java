/*
 * Click listener for a confirm button in a bottom sheet; it picks its action by kind and then
 * dismisses the sheet. With kind 0, fragment is a DmConnectionListFragment and the view model's
 * disconnectTopic is called for topicDid, with no subscription made here. With any other kind,
 * fragment is a GroupConnectionListFragment. The listener subscribes to observeMessages for
 * topicDid with callbacks on the main thread and passes the Disposable to the fragment.
 */
package app.connections;

import android.view.View;

import com.lannevel.android.ui.main.connectionlist.DmConnectionListFragment;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import base.BaseFragment;
import rx.RxSubscriber;
import io.reactivex.Completable;
import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.internal.operators.completable.CompletableObserveOn;
import kotlin.jvm.internal.Intrinsics;
import kotlin.reflect.KProperty;

public final class PendingConnectionClickListener implements View.OnClickListener {
    /**
     * 0 needs a DmConnectionListFragment and any other value a GroupConnectionListFragment;
     * otherwise the cast in onClick throws ClassCastException.
     */
    public final int kind;
    public final BaseFragment fragment;
    public final String topicDid;
    public final BottomSheetDialog dialog;

    public PendingConnectionClickListener(BaseFragment fragment, String topicDid, BottomSheetDialog dialog, int kind) {
        super();
        this.kind = kind;
        this.fragment = fragment;
        this.topicDid = topicDid;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
        case 0:
            {
                DmConnectionListFragment listFragment = (DmConnectionListFragment) this.fragment;
                String topicDid = this.topicDid;
                BottomSheetDialog dialog = this.dialog;
                // These checks throw if any captured value is null, so no view-model call is made
                // in that case.
                Intrinsics.checkNotNullParameter(listFragment, "this$0");
                Intrinsics.checkNotNullParameter(topicDid, "$topicDid");
                Intrinsics.checkNotNullParameter(dialog, "$this_show");
                KProperty<Object>[] properties = DmConnectionListFragment.bindingProperties;
                // The call's result, if any, is not kept, and the sheet closes straight after.
                listFragment.getViewModel().disconnectTopic(topicDid);
                dialog.dismiss();
                break;
            }
        default:
            {
                GroupConnectionListFragment listFragment = (GroupConnectionListFragment) this.fragment;
                String topicDid = this.topicDid;
                BottomSheetDialog dialog = this.dialog;
                Intrinsics.checkNotNullParameter(listFragment, "this$0");
                Intrinsics.checkNotNullParameter(topicDid, "$topicDid");
                Intrinsics.checkNotNullParameter(dialog, "$this_show");
                KProperty<Object>[] properties = GroupConnectionListFragment.bindingProperties;
                Completable completable = listFragment.getViewModel().observeMessages(topicDid);
                RxSubscriber.Companion companion = RxSubscriber.Companion;
                Scheduler scheduler = AndroidSchedulers.mainThread();
                // CompletableObserveOn delivers completion and errors on the main thread; errors
                // go to defaultErrorHandler.
                listFragment.addDisposable(RxSubscriber.subscribeCompletable(new CompletableObserveOn(completable, scheduler), RxSubscriber.defaultErrorHandler));
                // The sheet closes without waiting for the Completable to finish.
                dialog.dismiss();
                break;
            }
        }
    }
}
