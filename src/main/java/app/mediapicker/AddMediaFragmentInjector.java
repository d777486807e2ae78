/*
 * Declares the single injection call that the base class's generated component is cast to.
 */
package app.mediapicker;

import com.lannevel.android.ui.media.AddMediaFragment;

public interface AddMediaFragmentInjector {
    public abstract void inject(AddMediaFragment addMediaFragment);
}
