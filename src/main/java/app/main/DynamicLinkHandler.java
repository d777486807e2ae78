/*
 * Callback that, when invoked, reads any Firebase dynamic link carried by the activity's current
 * intent and feeds it to the activity's DynamicLinkViewModel. The result does not depend on the
 * Boolean argument, and the intent is read at call time, not at construction.
 */
package app.main;

import android.content.Intent;

import com.lannevel.android.ui.dynamiclink.DynamicLinkViewModel;
import com.lannevel.android.ui.main.MainActivity;

import app.dynamiclink.DynamicLinkConsumer;
import rx.RxSubscriber;

import java.util.Objects;

public final class DynamicLinkHandler extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {

    public final MainActivity activity;

    public DynamicLinkHandler(MainActivity mainActivity) {
        super(1);
        this.activity = mainActivity;
    }

    @Override
    public final Object invoke(Object obj) {
        Boolean it = (Boolean) obj;
        MainActivity mainActivity = this.activity;
        MainActivity.Companion companion = MainActivity.Companion;

        DynamicLinkViewModel dynamicLinkViewModel = mainActivity.getDynamicLinkViewModel();
        Intent intent = this.activity.getIntent();
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(intent, "intent");
        Objects.requireNonNull(dynamicLinkViewModel);
        Objects.requireNonNull(dynamicLinkViewModel.linkRepository);
        // getDynamicLink returns a Play services Task; it is wrapped into an Rx Single below so
        // the view model can apply its schedulers and subscribe to it.
        com.google.android.gms.tasks.Task<com.google.firebase.dynamiclinks.PendingDynamicLinkData> dynamicData = com.google.firebase.dynamiclinks.FirebaseDynamicLinks.getInstance().getDynamicLink(intent);
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(dynamicData, "Firebase.dynamicLinks.getDynamicLink(intent)");
        app.links.PendingDynamicLinkSource dynamicLinkReader = new app.links.PendingDynamicLinkSource(dynamicData, 1);
        io.reactivex.Single linkSource = io.reactivex.Single.create(dynamicLinkReader);

        // Emitted links go to DynamicLinkConsumer for the same view model, and the subscription is
        // handed to that view model's addDisposable; the function itself returns Unit at once
        // without waiting for the link.
        dynamicLinkViewModel.addDisposable(RxSubscriber.subscribeBy(dynamicLinkViewModel.applySchedulers(linkSource), new DynamicLinkConsumer(dynamicLinkViewModel)));
        return kotlin.Unit.INSTANCE;
    }
}
