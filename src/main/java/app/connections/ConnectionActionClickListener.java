package app.connections;

import android.view.View;

import com.lannevel.android.ui.main.connectionlist.DmConnectionListFragment;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import app.base.BaseFragment;
import app.rx.RxSubscriber;

/**
 * Click handler whose kind picks the branch. Kind 0 expects a DmConnectionListFragment and calls
 * observeMessages. Any other value expects a GroupConnectionListFragment and calls observeTopic. A
 * fragment of the wrong type fails with a ClassCastException.
 */
public final class ConnectionActionClickListener implements View.OnClickListener {
    public final int kind;
    public final BaseFragment fragment;
    public final String topicDid;
    public final BottomSheetDialog dialog;

    public ConnectionActionClickListener(BaseFragment fragment, String topicDid, BottomSheetDialog dialog, int kind) {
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
                sg.h_2.q(listFragment, "this$0");
                sg.h_2.q(topicDid, "$topicDid");
                sg.h_2.q(dialog, "$this_show");
                lj.g_2<Object>[] properties = DmConnectionListFragment.bindingProperties;
                sh.a_2 completable = listFragment.getViewModel().observeMessages(topicDid);
                RxSubscriber.Companion companion = RxSubscriber.Companion;
                sh.p_2 scheduler = th.a_2.a();
                // The subscription is registered on the fragment, not on the dialog.
                listFragment.addDisposable(RxSubscriber.subscribeCompletable(new ci.j_2(completable, scheduler), RxSubscriber.defaultErrorHandler));
                // The sheet closes right after subscribing, without waiting for the work to
                // complete.
                dialog.dismiss();
                break;
            }
        default:
            {
                GroupConnectionListFragment listFragment = (GroupConnectionListFragment) this.fragment;
                String topicDid = this.topicDid;
                BottomSheetDialog dialog = this.dialog;
                sg.h_2.q(listFragment, "this$0");
                sg.h_2.q(topicDid, "$topicDid");
                sg.h_2.q(dialog, "$this_show");
                lj.g_2<Object>[] properties = GroupConnectionListFragment.bindingProperties;
                sh.a_2 completable = listFragment.getViewModel().observeTopic(topicDid);
                RxSubscriber.Companion companion = RxSubscriber.Companion;
                sh.p_2 scheduler = th.a_2.a();
                listFragment.addDisposable(RxSubscriber.subscribeCompletable(new ci.j_2(completable, scheduler), RxSubscriber.defaultErrorHandler));
                // As in kind 0, the sheet closes without waiting for observeTopic to complete.
                dialog.dismiss();
                break;
            }
        }
    }
}
