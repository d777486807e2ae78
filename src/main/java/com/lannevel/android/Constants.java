/*
 * Holds a single, stateless, eagerly created instance reachable through INSTANCE.
 */
package com.lannevel.android;

public final class Constants {

    public static final Constants INSTANCE;

    private Constants() {
    }

    static {
        Constants constants = new Constants();
        INSTANCE = constants;
    }
}
