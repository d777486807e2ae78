/*
 * Single-argument function object that takes a page index as any Number and jumps the fragment's
 * pager to it with setCurrentItem(position, false), which means there is no smooth-scroll
 * animation.
 */
package app.media.detail;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import kotlin.Unit;

public final class PageChangeHandler extends Lambda implements Function1 {
    public final MediaDetailFragment fragment;

    @Override
    public final Object invoke(Object value) {
        int position = ((Number) value).intValue();
        this.fragment.getBinding().viewPager.setCurrentItem(position, false);
        return Unit.INSTANCE;
    }

    public PageChangeHandler(MediaDetailFragment fragment) {
        super(1);
        this.fragment = fragment;
    }
}
