package app.settings;

/**
 * Component side of HiltBaseFragment's injection: the fragment's first attach casts the generated
 * component to this type and calls inject2.
 */
public interface FragmentInjector {
    void inject2();
}
