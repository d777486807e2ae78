/*
 * Opens the image list screen from a (messages, selected index) pair. Each invoke takes the list
 * and the index out of the pair, bundles them under "key_message_list" and "key_selected_index",
 * and navigates the bound fragment's NavController to messageImageFragment with those arguments.
 * It returns Unit.
 */
package com.lannevel.android.ui.message;

import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import kotlin.Pair;

import app.util2.MiscUtils;


public final class OpenImageListAction extends Lambda implements Function1 {
    public final MessageFragment fragment;

    @Override
    public final Object invoke(Object value) {
        Pair pair = (Pair) value;
        // A null pair fails here, before any navigation happens.
        Intrinsics.checkNotNullParameter(pair, "<name for destructuring parameter 0>");
        List messages = (List) pair.getFirst();
        // The second element is read as any Number and narrowed to an int index.
        int intValue = ((Number) pair.getSecond()).intValue();
        NavController navController = NavHostFragment.findNavController(fragment);
        Pair[] pairs = new Pair[2];
        pairs[0] = new Pair<>("key_message_list", messages);
        Integer index = intValue;
        pairs[1] = new Pair<>("key_selected_index", index);
        // MiscUtils.toBundle turns the two key pairs into the arguments Bundle; null means no
        // NavOptions.
        navController.navigate(com.lannevel.android.R.id.messageImageFragment, MiscUtils.toBundle(pairs), null);
        return kotlin.Unit.INSTANCE;
    }

    public OpenImageListAction(MessageFragment fragment) {
        super(1);
        this.fragment = fragment;
    }
}
