package jvminternal;

import internal.TopicMappingAction;

/**
 * Reference to a delegated property of a screen, made from the owner class and the getter's
 * signature; see TopicMappingAction.
 */
public final class DelegatedPropertyReference extends TopicMappingAction {

    public DelegatedPropertyReference(Class<?> owner, String signature) {
        super(owner, signature);
    }
}
