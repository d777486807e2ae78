package fj;

import internal.TopicMappingAction;

/**
 * Reference to a delegated property of a screen, made from the owner class and the getter's
 * signature; see TopicMappingAction.
 */
public final class l_2 extends TopicMappingAction {

    public l_2(Class<?> owner, String signature) {
        super(owner, signature);
    }
}
