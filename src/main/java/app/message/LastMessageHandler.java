/*
 * A one-argument Kotlin lambda that takes a list of messages. When the list has a first element,
 * it publishes that message's id through the fragment's view model and hides the new-message
 * container.
 */
package app.message;

import android.view.View;

import com.lannevel.android.data.entity.Message;
import com.lannevel.android.ui.message.MessageFragment;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.collections.CollectionsKt;

public final class LastMessageHandler extends Lambda implements Function1 {
    public final MessageFragment fragment;

    @java.lang.Override
    public final java.lang.Object invoke(java.lang.Object lastMessages) {
        List lastMessagesList = (List) lastMessages;
        // firstOrNull gives null for an empty list, so in that case nothing changes and Unit is
        // still returned.
        Message lastMessage = (Message) CollectionsKt.firstOrNull(lastMessagesList);
        if (lastMessage != null) {
            fragment.getMessageViewModel().publishMessageId(lastMessage.getMessageId());
            View view = fragment.getBinding2().newMessageContainer;
            view.setVisibility(View.GONE);
        }
        return Unit.INSTANCE;
    }

    public LastMessageHandler(MessageFragment fragment) {
        super(1);
        this.fragment = fragment;
    }
}
