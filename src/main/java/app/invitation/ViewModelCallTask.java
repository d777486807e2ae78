/*
 * A Callable that performs one offer on a view model's stream, chosen by kind, and returns the
 * result of that offer. One class serves three view model types, so the stored BaseViewModel is
 * cast to the type its kind expects, and a mismatched pairing throws ClassCastException.
 */
package app.invitation;

import com.lannevel.android.ui.connection.create.invitation.CreateInvitationViewModel;
import com.lannevel.android.ui.connection.create.topic.CreateTopicViewModel;
import com.lannevel.android.ui.message.participants.ParticipantsViewModel;

import java.util.concurrent.Callable;

import base.BaseViewModel;
import kotlin.jvm.internal.Intrinsics;

public final class ViewModelCallTask implements Callable {

    public final int kind;
    public final BaseViewModel viewModel;
    /**
     * For kinds 0 and 1 this is the previous tick value that gets incremented; otherwise it is
     * forwarded unchanged.
     */
    public final long timestamp;

    public ViewModelCallTask(BaseViewModel viewModel, long timestamp, int kind) {
        this.kind = kind;
        this.viewModel = viewModel;
        this.timestamp = timestamp;
    }

    // kind selects the view model: 0 and 1 advance a timer capped at 100, anything else requests removal.
    @Override
    public final Object call() {
        switch (kind) {
            case 0:
                CreateInvitationViewModel viewModel0 = (CreateInvitationViewModel) viewModel;
                long timestamp0 = this.timestamp;
                Intrinsics.checkNotNullParameter(viewModel0, "this$0");
                // The next tick is the timestamp plus 1, capped at 100: 41 gives 42, 99 gives 100,
                // and 100 stays 100.
                return viewModel0.timer.offer(Math.min(100L, timestamp0 + 1L));
            case 1:
                CreateTopicViewModel viewModel1 = (CreateTopicViewModel) viewModel;
                long timestamp1 = this.timestamp;
                Intrinsics.checkNotNullParameter(viewModel1, "this$0");
                // Uses the same capped increment as kind 0, but on the topic-creation view model's
                // timer.
                return viewModel1.timer.offer(Math.min(100L, timestamp1 + 1L));
            // Every kind other than 0 and 1 lands here, and the timestamp goes to removeRequests unchanged.
            default:
                ParticipantsViewModel viewModel2 = (ParticipantsViewModel) viewModel;
                long timestamp2 = this.timestamp;
                Intrinsics.checkNotNullParameter(viewModel2, "this$0");
                return viewModel2.removeRequests.offer(timestamp2);
        }
    }
}
