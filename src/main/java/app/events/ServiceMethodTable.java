package app.events;

import java.lang.reflect.Method;
import java.util.Map;

import sg.h_2;

/**
 * Holds a {@link c_2} for each method.
 */
public final class ServiceMethodTable {

    public final Map<Method, c_2> methods;

    public ServiceMethodTable(Map<Method, ? extends c_2> map) {
        // The given map is kept as is, not copied, so later changes to it show here.
        methods = (Map<Method, c_2>) map;
    }

    /**
     * Groups the platform and the two factories so they are passed together as one value.
     */
    public static final class Options {
        public final c_2.c_3.a_2 callAdapterFactory;

        public final rg.a_2 platform;
        public final c_2.b_2.a_2 converterFactory;

        public Options(rg.a_2 runtimePlatform, c_2.c_3.a_2 callAdapterFactory,
                       c_2.b_2.a_2 converterFactory) {
            h_2.q(runtimePlatform, "runtimePlatform");

            platform = runtimePlatform;
            this.callAdapterFactory = callAdapterFactory;
            this.converterFactory = converterFactory;
        }
    }
}
