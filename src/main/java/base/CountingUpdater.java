package base;

import com.lannevel.android.ui.mydid.CreateDidViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * Ticks of the DID creation animation (1 to 101) go into the view model's count.
 */
public final class CountingUpdater extends Lambda<Unit> implements Function1<Long, Unit> {
    public final CreateDidViewModel viewModel;

    public CountingUpdater(CreateDidViewModel viewModel) {
        super(1);
        this.viewModel = viewModel;
    }

    @Override
    public final Unit invoke(Long count) {
        viewModel.countSubject.onNext(count.intValue());
        return Unit.INSTANCE;
    }
}
