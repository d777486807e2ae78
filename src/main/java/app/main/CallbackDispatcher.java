/*
 * Combines two Firebase deferred handlers into one: when a provider becomes available, handle
 * passes it first to the handler held in target and then to the one held in argument, so the
 * target handler always sees it first.
 */
package app.main;

public final class CallbackDispatcher implements com.google.firebase.inject.Deferred.DeferredHandler
{
    public final int kind;
    public final Object target;
    public final Object argument;

    public CallbackDispatcher(Object obj, Object obj2, int i) {
        this.kind = i;
        this.target = obj;
        this.argument = obj2;
    }

    @Override
    public final void handle(com.google.firebase.inject.Provider bVar) {
        com.google.firebase.inject.Deferred.DeferredHandler first = (com.google.firebase.inject.Deferred.DeferredHandler) this.target;
        com.google.firebase.inject.Deferred.DeferredHandler second = (com.google.firebase.inject.Deferred.DeferredHandler) this.argument;
        first.handle(bVar);
        second.handle(bVar);
    }
}
