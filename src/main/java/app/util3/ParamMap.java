/*
 * Keeps parameters in insertion order; putting an existing key replaces its value but keeps its
 * original position.
 */
package app.util3;

import java.util.LinkedHashMap;

public final class ParamMap {
    public final LinkedHashMap<String, Object> entries = new LinkedHashMap<>();

    public final void put(String str, Object obj) {
        this.entries.put(str, obj);
    }
}
