/*
 * Click listener chosen by type: any non-zero value opens the terms page, the English one when
 * isEnglish is true, and 0 navigates up from the fragment. Going up pops the back stack unless it
 * holds exactly one non-graph destination. In that case it rebuilds a task stack with
 * NavDeepLinkBuilder, starts it and finishes the current activity. Without deep-link ids in the
 * activity's extras, it targets the nearest suitable ancestor graph. With them, it acts only once
 * the controller has handled the deep link, replaying the ids above the leaf.
 */
package app.settings;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.net.Uri;
import android.os.BaseBundle;
import android.os.Bundle;
import android.view.View;

import kotlin.collections.CollectionsKt;

import androidx.core.os.BundleKt;

import com.lannevel.android.ui.settings.SettingsFragment;

import androidx.navigation.fragment.NavHostFragment;

import androidx.navigation.NavBackStackEntry;
import androidx.navigation.NavController;
import androidx.navigation.NavDeepLinkBuilder;
import androidx.navigation.NavDeepLinkRequest;
import androidx.navigation.NavDestination;
import androidx.navigation.NavGraph;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import kotlin.Pair;

import kotlin.collections.ArraysKt;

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
            NavController navController = NavHostFragment.findNavController(this.fragment);
            // With a single destination on the back stack, going up rebuilds the parent stack as a new task.
            if (destinationCountOnBackStack(navController) == 1) {
                Activity activity = activityOf(navController);
                Intent activityIntent;
                BaseBundle extras;
                if (activity != null && (activityIntent = activity.getIntent()) != null) {
                    extras = activityIntent.getExtras();
                } else {
                    extras = null;
                }
                // Whether these ids are present picks which of the two rebuild paths below runs.
                int[] deepLinkIds = extras != null ? extras.getIntArray("android-support-nav:controller:deepLinkIds")
                        : null;
                int index = 0;
                if (deepLinkIds == null) {
                    NavDestination destination = navController.getCurrentDestination();
                    Intrinsics.checkNotNull(destination);
                    int destinationId;
                    NavGraph parent;
                    // Climbs while each child is its parent's start destination, since going up to
                    // that parent would show the same screen. Example: current C is the start of
                    // graph G, and G is not the start of root R. The first pass moves to G; the
                    // second sees that R's start is not G and stops with destination R. Reaching a
                    // null parent returns without navigating.
                    do {
                        destinationId = destination.getId();
                        parent = destination.getParent();
                        destination = parent;
                        if (destination == null) {
                            return;
                        }
                    } while (parent.getStartDestinationId() == destinationId);
                    Bundle arguments = new Bundle();
                    Activity currentActivity = activity;
                    // The launching intent, plus any arguments from the graph's deep-link match
                    // with the matched destination's defaults added, is passed on only when that
                    // intent carries data.
                    if (currentActivity != null && currentActivity.getIntent() != null) {
                        Activity dataActivity = activity;
                        Intrinsics.checkNotNull(dataActivity);
                        if (dataActivity.getIntent().getData() != null) {
                            Activity intentActivity = activity;
                            Intrinsics.checkNotNull(intentActivity);
                            arguments.putParcelable("android-support-nav:controller:deepLinkIntent",
                                    intentActivity.getIntent());
                            NavGraph graph = navController.getGraph();
                            Intrinsics.checkNotNull(graph);
                            Activity requestActivity = activity;
                            Intrinsics.checkNotNull(requestActivity);
                            Intent deepLinkIntent = requestActivity.getIntent();
                            Intrinsics.checkNotNullExpressionValue(deepLinkIntent, "activity!!.intent");
                            NavDestination.DeepLinkMatch match = graph.matchDeepLink(new NavDeepLinkRequest(deepLinkIntent));
                            if (match != null) {
                                arguments.putAll(match.getDestination().addInDefaultArgs(match.getMatchingArgs()));
                            }
                        }
                    }
                    Context context = navController.getContext();
                    NavDeepLinkBuilder builder = new NavDeepLinkBuilder(context);
                    builder.setGraph(navController.getGraph());
                    builder.setDestination(destination.getId());
                    builder.setArguments(arguments);
                    // The new task is started before this activity finishes, so the rebuilt stack
                    // is running before the old screen goes away.
                    builder.createTaskStackBuilder().startActivities();
                    Activity finishingActivity = activity;
                    if (finishingActivity != null) {
                        finishingActivity.finish();
                    }
                    return;
                }
                // If the deep link has not been handled yet, the click does nothing.
                if (deepLinkHandled(navController)) {
                    Activity launchActivity = activity;
                    Intrinsics.checkNotNull(launchActivity);
                    Intent launchIntent = launchActivity.getIntent();
                    Bundle launchExtras = launchIntent.getExtras();
                    Intrinsics.checkNotNull(launchExtras);
                    int[] intArray = launchExtras.getIntArray("android-support-nav:controller:deepLinkIds");
                    Intrinsics.checkNotNull(intArray);
                    List<Integer> list = ArraysKt.toMutableList(intArray);
                    ArrayList parcelableArrayList = launchExtras.getParcelableArrayList("android-support-nav:controller:deepLinkArgs");
                    // The last id is the leaf the deep link opened; the remaining ids are the ones
                    // above it.
                    int leafId = ((Number) CollectionsKt.removeLast(list)).intValue();
                    if (parcelableArrayList != null) {
                        // Dropping the leaf's arguments keeps the argument list aligned by index
                        // with remainingIds.
                        Bundle leafArgs = (Bundle) CollectionsKt.removeLast(parcelableArrayList);
                    }
                    ArrayList<Integer> remainingIds = (ArrayList) list;
                    // With only the leaf among the ids, there is nothing above it to rebuild, so
                    // nothing happens.
                    if (!remainingIds.isEmpty()) {
                        NavDestination leafDestination = findDestination(navController.getGraph(), leafId);
                        // A graph leaf is compared by its start destination, which
                        // findStartDestination follows through nested graphs. The stack is rebuilt
                        // only when the current destination is that screen.
                        int startId = leafDestination instanceof NavGraph
                                ? NavGraph.Companion.findStartDestination((NavGraph) leafDestination).getId() : leafId;
                        NavDestination current = navController.getCurrentDestination();
                        if (current != null && startId == current.getId()) {
                            Context context = navController.getContext();
                            NavDeepLinkBuilder builder = new NavDeepLinkBuilder(context);
                            builder.setGraph(navController.getGraph());
                            Bundle arguments = BundleKt.bundleOf(new Pair<>("android-support-nav:controller:deepLinkIntent",
                                    launchIntent));
                            // Extra arguments saved with the deep link are merged after the intent
                            // entry.
                            Bundle extraArguments = launchExtras.getBundle("android-support-nav:controller:deepLinkExtras");
                            if (extraArguments != null) {
                                arguments.putAll(extraArguments);
                            }
                            builder.setArguments(arguments);
                            for (Object o : remainingIds) {
                                int nextIndex = index + 1;
                                // index goes negative only after int overflow, which the Kotlin
                                // helper reports by throwing.
                                if (index < 0) {
                                    CollectionsKt.throwIndexOverflow();
                                    throw null;
                                }
                                int destinationId = ((Number) o).intValue();
                                // Example: ids [A, B] with arguments [a, b] add A with a, then B
                                // with b. When an argument list is present, it must be at least as
                                // long as the ids.
                                Bundle destinationArgs = parcelableArrayList != null
                                        ? (Bundle) parcelableArrayList.get(index) : null;
                                builder.addDestination(destinationId, destinationArgs);
                                index = nextIndex;
                            }
                            builder.createTaskStackBuilder().startActivities();
                            Activity finishingActivity = activity;
                            if (finishingActivity != null) {
                                finishingActivity.finish();
                            }
                        }
                    }
                }
            } else {
                // Any count other than one, including zero, goes up by popping.
                navController.popBackStack();
            }
        }
    }

    // NavController keeps these three readings private; they are taken here from its public
    // state the way NavController itself computes them.

    // Number of entries on the back stack that are not graphs.
    private static int destinationCountOnBackStack(NavController navController) {
        int count = 0;
        // Reads the current value of the back-stack state once and counts over that snapshot.
        for (NavBackStackEntry entry : navController.getCurrentBackStack().getValue()) {
            // Nested graph entries are skipped, so only screens count toward the
            // single-destination check.
            if (!(entry.getDestination() instanceof NavGraph)) {
                count++;
            }
        }
        return count;
    }

    // The activity found by unwrapping the controller's context.
    private static Activity activityOf(NavController navController) {
        Context context = navController.getContext();
        // Walks base contexts until an Activity turns up; a context that is not a ContextWrapper
        // ends the walk with null.
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    // Whether the controller has handled the launching deep link (saved under KEY_DEEP_LINK_HANDLED).
    private static boolean deepLinkHandled(NavController navController) {
        Bundle state = navController.saveState();
        // A null saved state counts as not handled.
        return state != null && state.getBoolean(NavController.KEY_DEEP_LINK_HANDLED);
    }

    // The destination with this id: the given one itself, or a node of its graph.
    private static NavDestination findDestination(NavDestination destination, int destinationId) {
        if (destination.getId() == destinationId) {
            return destination;
        }
        // For a non-graph destination, the lookup runs in its parent graph.
        NavGraph graph = destination instanceof NavGraph ? (NavGraph) destination : destination.getParent();
        return graph.findNode(destinationId);
    }
}
