package links;

import com.lannevel.android.ui.dynamiclink.DynamicLinkViewModel;

import io.reactivex.functions.Action;

/**
 * Runs after a code stream of DynamicLinkViewModel ended: the code is cleared so that it is not
 * handed out again. Kind 0 clears the invitation result, any other kind the code of an incoming
 * link.
 */
public final class CodeHandler implements Action {
    public final DynamicLinkViewModel viewModel;
    public final int kind;

    public CodeHandler(DynamicLinkViewModel viewModel, int kind) {
        this.viewModel = viewModel;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 0) {
            viewModel.invitationResult.onNext("");
        } else {
            viewModel.linkCode.onNext("");
        }
    }
}
