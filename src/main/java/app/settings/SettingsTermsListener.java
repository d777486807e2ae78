package app.settings;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.BaseBundle;
import android.os.Bundle;
import android.view.View;

import androidx.compose.ui.platform.x_2;

import bundles.BundleUtils;

import com.lannevel.android.ui.settings.SettingsFragment;

import navhost.FragmentNavigation;

import androidx.navigation.NavController;
import androidx.navigation.NavDeepLinkBuilder;
import androidx.navigation.NavDeepLinkRequest;
import androidx.navigation.NavDestination;
import androidx.navigation.NavGraph;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import kotlin.Pair;

import collections.ArraysKt;
import collections.MutableCollectionsKt;

/**
 * Type 0 navigates up; any other value opens the terms page in the chosen language.
 */
public final class SettingsTermsListener implements View.OnClickListener {

    public final SettingsFragment fragment;

    public final int type;

    public SettingsTermsListener(SettingsFragment settingsFragment, int i) {
        this.type = i;
        this.fragment = settingsFragment;
    }

    @Override
    public void onClick(View view) {
        if (this.type != 0) {
            this.fragment.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(this.fragment.isEnglish() ? "https://help.example/en/terms" : "https://help.example/terms")));
        } else {
            NavController navController = FragmentNavigation.findNavController(this.fragment);
            // With a single destination on the back stack, going up rebuilds the parent stack as a new task.
            if (navController.g() == 1) {
                Activity activity = navController.b;
                Intent activityIntent;
                BaseBundle extras;
                // A missing activity or intent is treated the same as having no extras.
                if (activity != null && (activityIntent = activity.getIntent()) != null) {
                    extras = activityIntent.getExtras();
                } else {
                    extras = null;
                }
                // Without deep-link ids in the launching intent, the parent to go up to is found
                // by walking the graph.
                int[] deepLinkIds = extras != null ? extras.getIntArray("android-support-nav:controller:deepLinkIds")
                        : null;
                int index = 0;
                if (deepLinkIds == null) {
                    NavDestination destination = navController.f();
                    Intrinsics.checkNotNull(destination);
                    int destinationId;
                    NavGraph parent;
                    // Climbs while parent.m equals the child's h. Reaching a null parent ends the
                    // click with no navigation.
                    do {
                        destinationId = destination.h;
                        parent = destination.b;
                        destination = parent;
                        if (destination == null) {
                            return;
                        }
                    } while (parent.m == destinationId);
                    Bundle arguments = new Bundle();
                    Activity currentActivity = navController.b;
                    if (currentActivity != null && currentActivity.getIntent() != null) {
                        Activity dataActivity = navController.b;
                        Intrinsics.checkNotNull(dataActivity);
                        // Only an intent that carries data is forwarded, together with any
                        // arguments the graph extracts from it.
                        if (dataActivity.getIntent().getData() != null) {
                            Activity intentActivity = navController.b;
                            Intrinsics.checkNotNull(intentActivity);
                            arguments.putParcelable("android-support-nav:controller:deepLinkIntent",
                                    intentActivity.getIntent());
                            NavGraph graph = navController.c_4;
                            Intrinsics.checkNotNull(graph);
                            Activity requestActivity = navController.b;
                            Intrinsics.checkNotNull(requestActivity);
                            Intent deepLinkIntent = requestActivity.getIntent();
                            Intrinsics.checkNotNullExpressionValue(deepLinkIntent, "activity!!.intent");
                            NavDestination.DeepLinkMatch match = graph.q(new NavDeepLinkRequest(deepLinkIntent));
                            if (match != null) {
                                arguments.putAll(match.a.g(match.b));
                            }
                        }
                    }
                    Context context = navController.a;
                    // Builds a stack ending at the parent found above, then finishes the current
                    // activity.
                    NavDeepLinkBuilder builder = new NavDeepLinkBuilder(context);
                    builder.c = navController.h();
                    NavDeepLinkBuilder.f(builder, destination.h);
                    builder.d(arguments);
                    builder.b().j();
                    Activity finishingActivity = navController.b;
                    if (finishingActivity != null) {
                        finishingActivity.finish();
                    }
                    return;
                }
                // When f is false, a deep-linked launch does nothing on this click.
                if (navController.f) {
                    Activity launchActivity = navController.b;
                    Intrinsics.checkNotNull(launchActivity);
                    Intent launchIntent = launchActivity.getIntent();
                    Bundle launchExtras = launchIntent.getExtras();
                    Intrinsics.checkNotNull(launchExtras);
                    int[] intArray = launchExtras.getIntArray("android-support-nav:controller:deepLinkIds");
                    Intrinsics.checkNotNull(intArray);
                    List<Integer> list = ArraysKt.I(intArray);
                    ArrayList parcelableArrayList = launchExtras.getParcelableArrayList("android-support-nav:controller:deepLinkArgs");
                    int leafId = ((Number) MutableCollectionsKt.x0(list)).intValue();
                    if (parcelableArrayList != null) {
                        Bundle leafArgs = (Bundle) MutableCollectionsKt.x0(parcelableArrayList);
                    }
                    ArrayList<Integer> remainingIds = (ArrayList) list;
                    if (!remainingIds.isEmpty()) {
                        NavDestination leafDestination = navController.d(navController.h(), leafId);
                        int startId = leafDestination instanceof NavGraph
                                ? NavGraph.q.a((NavGraph) leafDestination).h : leafId;
                        NavDestination current = navController.f();
                        // The stack is rebuilt only when the current destination matches startId;
                        // otherwise the click is ignored.
                        if (current != null && startId == current.h) {
                            Context context = navController.a;
                            NavDeepLinkBuilder builder = new NavDeepLinkBuilder(context);
                            builder.c = navController.h();
                            // The launching intent and any saved deep-link extras are passed to
                            // the builder as arguments.
                            Bundle arguments = BundleUtils.bundleOf(new Pair<>("android-support-nav:controller:deepLinkIntent",
                                    launchIntent));
                            Bundle extraArguments = launchExtras.getBundle("android-support-nav:controller:deepLinkExtras");
                            if (extraArguments != null) {
                                arguments.putAll(extraArguments);
                            }
                            builder.d(arguments);
                            // Each id is paired with the argument bundle at the same index. A
                            // non-null argument list shorter than the id list makes get() throw.
                            for (Object o : remainingIds) {
                                int nextIndex = index + 1;
                                if (index < 0) {
                                    x_2.e0();
                                    throw null;
                                }
                                int destinationId = ((Number) o).intValue();
                                Bundle destinationArgs = parcelableArrayList != null
                                        ? (Bundle) parcelableArrayList.get(index) : null;
                                builder.d.add(new NavDeepLinkBuilder.DeepLinkDestination(destinationId, destinationArgs));
                                if (builder.c != null) {
                                    builder.h();
                                }
                                index = nextIndex;
                            }
                            builder.b().j();
                            Activity finishingActivity = navController.b;
                            if (finishingActivity != null) {
                                finishingActivity.finish();
                            }
                        }
                    }
                }
            } else {
                // With more than one destination on the back stack, m() handles the up step.
                navController.m();
            }
        }
    }
}
