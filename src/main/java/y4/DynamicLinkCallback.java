package y4;

import com.lannevel.android.ui.dynamiclink.DynamicLinkViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import links.LinkEvent;

/**
 * Takes the link read from a scanned QR code to DynamicLinkViewModel, as if the link had been
 * opened.
 */
public final class DynamicLinkCallback implements Function1<LinkEvent, Unit> {
    public final DynamicLinkViewModel viewModel;

    public DynamicLinkCallback(DynamicLinkViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public Unit invoke(LinkEvent event) {
        viewModel.linkEvents.onNext(event);
        return Unit.INSTANCE;
    }
}
