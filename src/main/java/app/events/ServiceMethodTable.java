/*
 * Maps each reflected interface Method to its ServiceMethod, and groups the runtime platform with
 * a send factory and a receive factory in Options.
 */
package app.events;

import java.lang.reflect.Method;
import java.util.Map;

import com.tinder.scarlet.internal.servicemethod.ServiceMethod;
import com.tinder.scarlet.internal.utils.RuntimePlatform;

import kotlin.jvm.internal.Intrinsics;

/**
 * Holds a {@link ServiceMethod} for each method.
 */
public final class ServiceMethodTable {

    public final Map<Method, ServiceMethod> methods;

    public ServiceMethodTable(Map<Method, ? extends ServiceMethod> map) {
        // The map is cast to a wider type rather than copied, so later changes to the caller's map
        // show up here.
        methods = (Map<Method, ServiceMethod>) map;
    }

    public static final class Options {
        public final ServiceMethod.Send.Factory callAdapterFactory;

        public final RuntimePlatform platform;
        public final ServiceMethod.Receive.Factory converterFactory;

        public Options(RuntimePlatform runtimePlatform, ServiceMethod.Send.Factory callAdapterFactory,
                       ServiceMethod.Receive.Factory converterFactory) {
            // Only the platform is null-checked, so either factory may be null.
            Intrinsics.checkNotNullParameter(runtimePlatform, "runtimePlatform");

            platform = runtimePlatform;
            this.callAdapterFactory = callAdapterFactory;
            this.converterFactory = converterFactory;
        }
    }
}
