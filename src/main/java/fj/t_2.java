package fj;

import kotlin.jvm.internal.Reflection;
import kotlin.jvm.internal.ReflectionFactory;
import kotlin.reflect.KClass;

/**
 * Kotlin class references of Java classes.
 */
public final class t_2 {
    /**
     * The factory the references are made with; generated code checks it is present.
     */
    public static final ReflectionFactory a = new ReflectionFactory();

    private t_2() {
    }

    public static <T> KClass<T> a(Class<T> type) {
        return Reflection.getOrCreateKotlinClass(type);
    }
}
