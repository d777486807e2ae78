package app.callbacks;

import java.util.Set;

public final class TopicSubscriberListener extends ResponseMapper.Listener {
    public final sh.ChatService emitter;

    public TopicSubscriberListener(String[] strArr, sh.ChatService chatService) {
        super(strArr);
        this.emitter = chatService;
    }

    @Override
    public final void onTopicsChanged(Set<String> set) {
        // Only the LOCK signal is forwarded, not the changed set, and nothing after cancellation.
        if (!((di.Emitters.Impl) this.emitter).isCancelled()) {
            this.emitter.onNext(ReactiveHelper.LOCK);
        }
    }
}
