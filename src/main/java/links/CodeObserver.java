package links;

import com.lannevel.android.ui.dynamiclink.DynamicLinkViewModel;

import io.reactivex.functions.Action;

/**
 * Runs when the screen stops observing a code of DynamicLinkViewModel: the code is used up, so it
 * is cleared and the next observer does not get it again. Kind 0 clears the invitation result,
 * any other kind the code of an incoming link.
 */
public final class CodeObserver implements Action {
    public final DynamicLinkViewModel viewModel;
    public final int kind;

    public CodeObserver(DynamicLinkViewModel viewModel, int kind) {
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
