/*
 * One click listener class serves several views of the message fragment; the action code given at
 * construction selects what a click does. Some cases act on the fragment or navigation directly.
 * Others take the current value of view-model subjects and subscribe to an Rx chain, registering
 * the disposable with the fragment or view model.
 */
package app.message;

import android.view.View;

import com.lannevel.android.ui.message.MessageFragment;
import com.lannevel.android.ui.message.MessageViewModel;

import app.message2.TopicStateMapper;
import io.reactivex.rxkotlin.Singles;
import androidx.navigation.fragment.NavHostFragment;
import io.reactivex.internal.operators.single.SingleFlatMapCompletable;
import rx.RxSubscriber;

public final class MessageFragmentClickListener implements View.OnClickListener {

    public final MessageFragment fragment;
    public final int action;

    /**
     * Codes 0 to 4 select a case below; any other value runs the pendingResult branch.
     */
    public MessageFragmentClickListener(MessageFragment fragment, int i2) {
        this.action = i2;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                this.fragment.resetInputPanel();
                return;
            case 1:
                this.fragment.getViewModel().setBottomPanelVisible(false);
                return;
            case 2:
                // The first value of each state subject is zipped into one pair and handed to
                // StatePairConsumer. Either firstOrError fails if its subject completes without a
                // value.
                this.fragment.addDisposable(RxSubscriber.subscribe(
                        RxSubscriber.applySchedulers(Singles.INSTANCE.zip(
                                this.fragment.getViewModel().primaryStateSubject.firstOrError(),
                                this.fragment.getViewModel().secondaryStateSubject.firstOrError())),
                        new StatePairConsumer(this.fragment)));
                return;
            case 3:
                NavHostFragment.findNavController(this.fragment).navigateUp();
                return;
            case 4: {
                MessageViewModel model = this.fragment.getViewModel();
                // The current topic is mapped by TopicStateMapper, built with the repository and
                // 1, to a completable. The view model tracks it and ignores its completion.
                model.addDisposable(RxSubscriber.subscribeCompletable(
                        model.trackCompletable(new SingleFlatMapCompletable<>(model.topicSubject.firstOrError(),
                                (io.reactivex.functions.Function) new TopicStateMapper(model.messageRepository, 1))),
                        RxSubscriber.IGNORE_COMPLETION));
                return;
            }
            default:
                // The default case also handles codes below 0 and above 4.
                this.fragment.addDisposable(RxSubscriber.subscribe(
                        RxSubscriber.applySchedulers(this.fragment.getViewModel().pendingResult),
                        new PendingResultConsumer(this.fragment)));
        }
    }
}
