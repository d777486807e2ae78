/*
 * Forwards each invoke to the wrapped provider. Its result becomes the cached value of the owner
 * lazy that the CreateDidViewModel store, extras and factory lambdas share.
 */
package com.lannevel.android.ui.mydid;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

public final class CreateDidSuccessFragment$ViewModelOwnerSupplier extends Lambda implements Function0 {
    public final Function0 parentProvider;

    public CreateDidSuccessFragment$ViewModelOwnerSupplier(Function0 parentProvider) {
        super(0);
        this.parentProvider = parentProvider;
    }

    @Override  // functions.Function0
    public final Object invoke() {
        return this.parentProvider.invoke();
    }
}
