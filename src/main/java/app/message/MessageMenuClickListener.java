/*
 * One click listener class serves the message screen's menu and send controls; the action code
 * chosen at construction selects the case. Actions 0 and the default open the participants screen
 * with the topic id, each with a different return handler. Action 1 sends the typed text. Actions
 * 2 to 4 read current view-model state or load data through Rx chains, whose results go to
 * consumers bound to the fragment.
 */
package app.message;

import android.view.View;

import com.lannevel.android.R;
import com.lannevel.android.ui.message.MessageFragment;
import com.lannevel.android.ui.message.MessageViewModel;

import app.message2.ResultConsumer2;
import app.message2.TopicLookupMapper;
import app.util2.MiscUtils;
import androidx.navigation.fragment.NavHostFragment;
import kotlin.Pair;
import io.reactivex.rxkotlin.Singles;
import io.reactivex.internal.operators.single.SingleFlatMap;
import io.reactivex.internal.operators.single.SingleMap;
import io.reactivex.internal.operators.single.SingleDoOnSuccess;
import io.reactivex.internal.operators.single.SingleDoOnSubscribe;
import io.reactivex.internal.operators.single.SingleFlatMapCompletable;
import rx.RxSubscriber;
import kotlin.text.StringsKt;

public final class MessageMenuClickListener implements View.OnClickListener {

    public final MessageFragment fragment;
    public final int action;

    public MessageMenuClickListener(MessageFragment fragment, int i2) {
        this.action = i2;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                // The topic id is passed under the key "topic_did" in the navigation bundle.
                NavHostFragment.findNavController(this.fragment).navigate(R.id.participantsFragment,
                        MiscUtils.bundleOf(new Pair[]{new Pair<>("topic_did", this.fragment.getTopicDid())}), null);
                // The handler is stored on the fragment after navigate returns, so it is in place
                // before the participants screen is closed.
                this.fragment.onParticipantsClosed = new ParticipantsReturnHandler(this.fragment);
                break;
            case 1: {
                // The text is read before resetInputPanel runs below, so resetting the panel does
                // not affect what is sent.
                String s = this.fragment.getBinding().messageInput.getText().toString();
                // isBlank is true for empty text or whitespace only; such input sends nothing but
                // the panel is still reset.
                if (!StringsKt.isBlank(s)) {
                    MessageViewModel model = this.fragment.getViewModel();
                    // First send target, then SendTextFunction (code 2) with the text, then
                    // SendResultMapper. ResultConsumer2 with code 6 runs on subscription, and
                    // results are observed on the main thread and ignored.
                    RxSubscriber.subscribe(RxSubscriber.observeOnMain(new SingleDoOnSubscribe<>(
                            model.trackSingle(new SingleMap<>(
                                    new SingleFlatMap<>(model.sendTargetSubject.firstOrError(), new SendTextFunction(model, s, 2)),
                                    SendResultMapper.instance)),
                            new ResultConsumer2(this.fragment, 6))), RxSubscriber.IGNORE_RESULT);
                }
                this.fragment.resetInputPanel();
                break;
            }
            case 2:
                // Same zip of the two state subjects as elsewhere, but the pair goes to
                // MenuStatePairConsumer.
                this.fragment.addDisposable(RxSubscriber.subscribe(
                        RxSubscriber.applySchedulers(Singles.INSTANCE.zip(
                                this.fragment.getViewModel().primaryStateSubject.firstOrError(),
                                this.fragment.getViewModel().secondaryStateSubject.firstOrError())),
                        new MenuStatePairConsumer(this.fragment)));
                break;
            case 3: {
                MessageViewModel model = this.fragment.getViewModel();
                // The current topic feeds TopicLookupMapper built with the repository and 1; the
                // view model tracks the completable and ignores its completion.
                model.addDisposable(RxSubscriber.subscribeCompletable(
                        model.trackCompletable(new SingleFlatMapCompletable<>(model.topicSubject.firstOrError(),
                                new TopicLookupMapper(model.messageRepository, 1))),
                        RxSubscriber.IGNORE_COMPLETION));
                break;
            }
            case 4:
                // The loading flag is raised before the load is subscribed, so it is set before
                // any result reaches LoadResultConsumer.
                this.fragment.getViewModel().loadingSubject.onNext(Boolean.TRUE);
                this.fragment.addDisposable(RxSubscriber.subscribe(
                        RxSubscriber.applySchedulers(this.fragment.getViewModel().loadData()),
                        new LoadResultConsumer(this.fragment)));
                break;
            default:
                // Same navigation as case 0; only the return handler differs.
                NavHostFragment.findNavController(this.fragment).navigate(R.id.participantsFragment,
                        MiscUtils.bundleOf(new Pair[]{new Pair<>("topic_did", this.fragment.getTopicDid())}), null);
                this.fragment.onParticipantsClosed = new ParticipantsMenuReturnHandler(this.fragment);
                break;
        }
    }
}
