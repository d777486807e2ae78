package app.callbacks;

/**
 * Emits LOCK once on subscribe and again on each topic change until cancelled.
 */
public final class TopicSubscriber implements sh.OnSubscribe<Object> {
    public final UploadFailureAction registry;
    public final String[] topics;

    public TopicSubscriber(String[] strArr, UploadFailureAction parameterizedTypeTokenFactory) {
        this.topics = strArr;
        this.registry = parameterizedTypeTokenFactory;
    }

    @Override
    public final void subscribe(sh.ChatService<Object> chatService) {
        ResponseMapper.Listener listener = new TopicSubscriberListener(this.topics, chatService);
        di.Emitters.Impl impl = (di.Emitters.Impl) chatService;
        // Registers only for a live emitter. The cancel hook removes the listener so it does not
        // outlive the subscription.
        if (!impl.isCancelled()) {
            this.registry.listeners.addListener(listener);
            xh.Callback callback = new xh.Callback() {
                @Override
                public final void run() {
                    TopicSubscriber.this.registry.listeners.removeListener(listener);
                }
            };
            impl.serial.replace(new uh.Cancellable(callback));
        }
        // Checked again because cancellation can happen during registration. The first emission
        // spares subscribers a wait for a change.
        if (!impl.isCancelled()) {
            impl.onNext(ReactiveHelper.LOCK);
        }
    }
}
