package cg;

import androidx.fragment.app.Fragment;
import androidx.navigation.NavController;

/**
 * The navigation controller of a fragment; see f_2.
 */
public final class DurationFormat {

    private DurationFormat() {
    }

    public static NavController c(Fragment fragment) {
        return f_2.c(fragment);
    }
}
