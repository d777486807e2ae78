/*
 * Calls the wrapped producer and casts its result to a view model store owner. A producer
 * returning anything else fails the cast here.
 */
package app.mediapicker;

import androidx.lifecycle.ViewModelStoreOwner;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ViewModelOwnerProvider extends Lambda implements Function0 {
    public final Function0 ownerProducer;

    @Override
    public final Object invoke() {
        return (ViewModelStoreOwner) this.ownerProducer.invoke();
    }

    public ViewModelOwnerProvider(Function0 function0) {
        super(0);
        this.ownerProducer = function0;
    }
}
