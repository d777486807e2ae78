package app.main;

import android.content.Intent;

import com.lannevel.android.ui.dynamiclink.DynamicLinkViewModel;
import com.lannevel.android.ui.main.MainActivity;

import app.dynamiclink.DynamicLinkConsumer;
import rx.RxSubscriber;

import java.util.Objects;

/**
 * Ignores its Boolean argument; each call starts a new dynamic link read and returns unit.
 */
public final class DynamicLinkHandler extends fj.j_2 implements ej.l_2 {

    public final MainActivity activity;

    public DynamicLinkHandler(MainActivity mainActivity) {
        super(1);
        this.activity = mainActivity;
    }

    @Override
    public final Object invoke(Object obj) {
        Boolean it = (Boolean) obj;
        MainActivity mainActivity = this.activity;
        int companion = MainActivity.Companion;

        DynamicLinkViewModel dynamicLinkViewModel = mainActivity.getDynamicLinkViewModel();
        // The intent is read at call time, so the activity's current intent is used.
        Intent intent = this.activity.getIntent();
        sg.h_2.p(intent, "intent");
        Objects.requireNonNull(dynamicLinkViewModel);
        Objects.requireNonNull(dynamicLinkViewModel.linkRepository);
        da.i_2<yc.h_2> dynamicData = androidx.compose.ui.platform.x_2.w().b(intent);
        sg.h_2.p(dynamicData, "Firebase.dynamicLinks.getDynamicLink(intent)");
        j2.w_2 dynamicLinkReader = new j2.w_2(dynamicData, 1);
        hi.a_2 linkSource = new hi.a_2<>(dynamicLinkReader);

        // The subscription is registered with the view model through addDisposable, and each
        // result goes to DynamicLinkConsumer.
        dynamicLinkViewModel.addDisposable(RxSubscriber.subscribeBy(dynamicLinkViewModel.applySchedulers(linkSource), new DynamicLinkConsumer(dynamicLinkViewModel)));
        return ui.l_2.a;
    }
}
