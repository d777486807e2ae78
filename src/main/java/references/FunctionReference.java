package references;

import kotlin.jvm.internal.CallableReference;
import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KCallable;

/**
 * Reference to a method bound to a receiver, which subclasses read back as b (or receiver).
 * Subclasses implement the Kotlin function interface of their arity.
 */
public abstract class FunctionReference extends CallableReference {
    /**
     * The bound receiver.
     */
    public final Object b;
    private final int arity;
    private final Class<?> ownerClass;

    public FunctionReference(int arity, Object receiver, Class<?> owner, String name, String signature) {
        super(receiver, owner, name, signature, false);
        this.arity = arity;
        this.ownerClass = owner;
        this.b = receiver;
    }

    public FunctionReference(int arity, Object receiver, Class<?> owner, String name, String signature, int flags) {
        this(arity, receiver, owner, name, signature);
    }

    public int getArity() {
        return arity;
    }

    @Override
    protected KCallable computeReflected() {
        return Reflection.function(new FunctionReferenceImpl(arity, receiver, ownerClass, getName(), getSignature(), 0));
    }
}
