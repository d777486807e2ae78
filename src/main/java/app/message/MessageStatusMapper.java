/*
 * Decides whether a separator item goes between two adjacent message items, and which kind. invoke
 * builds a fresh instance with previous and current set and runs invokeSuspend at once. A top chat
 * message following a chat message gets a big separator. A plain separator goes before a top chat
 * message with any other previous item, or before a system or date item following a chat message.
 * In every other case the result is null.
 */
package app.message;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function3;

/* compiled from: MessageViewModel.kt */
@DebugMetadata(c = "com.lannevel.android.ui.message.MessageViewModel$toMessageAdapterItems$3", f = "MessageViewModel.kt", l = {}, m = "invokeSuspend")
public final class MessageStatusMapper extends SuspendLambda implements Function3<Object, Object, Object, Object> {

    public MessageItem current;
    public MessageItem previous;

    public MessageStatusMapper(Continuation<? super MessageStatusMapper> continuation) {
        super(3, (Continuation) continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        // A new instance per call keeps this one's item fields untouched; the third argument is
        // the continuation.
        MessageStatusMapper messageStatusMapper = new MessageStatusMapper((Continuation) obj3);
        messageStatusMapper.previous = (MessageItem) obj;
        messageStatusMapper.current = (MessageItem) obj2;
        return messageStatusMapper.invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        MessageItem messageItem = this.previous;
        MessageItem messageItem2 = this.current;
        // instanceof is false for null, so a missing previous item never counts as a chat message.
        boolean previousIsChat = messageItem instanceof MessageItem.ChatMessage;
        if (previousIsChat && (messageItem2 instanceof MessageItem.ChatMessage) && ((MessageItem.ChatMessage) messageItem2).isTopMessage()) {
            return new MessageItem.BigSeparatorItem(String.valueOf(messageItem.getKey()), String.valueOf(messageItem2.getKey()));
        }
        // The first clause is reached only when previous is not a chat message, since that pairing
        // returned above.
        if ((messageItem2 instanceof MessageItem.ChatMessage) && ((MessageItem.ChatMessage) messageItem2).isTopMessage()
                || (messageItem2 instanceof MessageItem.SystemMessageItem) && previousIsChat
                || (messageItem2 instanceof MessageItem.DateItem) && previousIsChat) {
            // Example: previous null and current a top chat message gives String.valueOf(null), so
            // the keys are "null" and the current key.
            return new MessageItem.SeparatorItem(String.valueOf(messageItem != null ? new Long(messageItem.getKey()) : null), String.valueOf(messageItem2.getKey()));
        }
        // Includes a null current item, since every instanceof test fails for null.
        return null;
    }
}
