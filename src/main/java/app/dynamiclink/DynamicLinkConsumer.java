/*
 * Kotlin callback that pushes each link event onto the view model's linkEvents stream through
 * onNext, then returns Unit.
 */
package app.dynamiclink;

import com.lannevel.android.ui.dynamiclink.DynamicLinkViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import links.LinkEvent;

/**
 * Takes the link the app was opened with to DynamicLinkViewModel.
 */
public final class DynamicLinkConsumer implements Function1<LinkEvent, Unit> {
    public final DynamicLinkViewModel viewModel;

    public DynamicLinkConsumer(DynamicLinkViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public Unit invoke(LinkEvent event) {
        // Subscribers of linkEvents get the event on the calling thread.
        viewModel.linkEvents.onNext(event);
        return Unit.INSTANCE;
    }
}
