/*
 * Function object that calls the given producer and casts its result to ViewModelStoreOwner, so a
 * result of the wrong type fails with a ClassCastException on the first lazy read.
 */
package app.media.detail;

import androidx.lifecycle.ViewModelStoreOwner;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ViewModelOwnerProvider extends Lambda implements Function0 {
    public final Function0 producer;

    @Override
    public final Object invoke() {
        return (ViewModelStoreOwner)this.producer.invoke();
    }

    public ViewModelOwnerProvider(Function0 producer) {
        super(0);
        this.producer = producer;
    }
}
