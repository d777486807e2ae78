package internal;

import kotlin.jvm.internal.PropertyReference1Impl;

/**
 * Reference to a delegated property of a screen, made from the owner class and the getter's
 * signature ("getBinding()L...;"). The screens key their auto-cleared binding with it.
 */
public class TopicMappingAction extends PropertyReference1Impl {

    public TopicMappingAction(Class<?> owner, String signature) {
        super(owner, propertyName(signature), signature, 0);
    }

    /**
     * The property name of a getter signature: "getBinding()L...;" gives "binding".
     */
    public static String propertyName(String signature) {
        int end = signature.indexOf('(');
        String getter = end < 0 ? signature : signature.substring(0, end);
        if (getter.startsWith("get") && getter.length() > 3) {
            return Character.toLowerCase(getter.charAt(3)) + getter.substring(4);
        }
        return getter;
    }
}
