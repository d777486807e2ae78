package app.message2;

import com.lannevel.android.data.dto.topic.TopicResponseDto;
import com.lannevel.android.ui.connection.connect.ConnectConnectionViewModel;

import io.reactivex.functions.Action;

/**
 * verify_invitation_code reply that did not pass: the connect screen gets EXPIRED for E1007 and
 * VERIFIED otherwise (TaskRunnable kind 2 has this body for the same captures).
 */
public final class ResponseAction implements Action {
    public final TopicResponseDto verifyResponse;
    public final ConnectConnectionViewModel viewModel;
    public final int kind;

    public ResponseAction(TopicResponseDto verifyResponse, ConnectConnectionViewModel viewModel, int kind) {
        this.verifyResponse = verifyResponse;
        this.viewModel = viewModel;
        this.kind = kind;
    }

    @Override
    public final void run() {
        new TaskRunnable(verifyResponse, viewModel, kind).run();
    }
}
