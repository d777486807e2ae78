/*
 * Value types for link results: each subclass wraps one string and is compared, hashed and printed
 * by it alone.
 */
package links;

import java.util.Objects;

/**
 * What an app link asked for: joining with an invitation code (WithCode, from .../connection?code=)
 * or activating a serial key (SerialKey, from .../serialkey?key=).
 */
public abstract class LinkEvent {
    /**
     * Package-private, so only classes in this package can extend LinkEvent.
     */
    LinkEvent() {
    }

    public static final class WithCode extends LinkEvent {
        public final String code;

        public WithCode(String code) {
            this.code = code;
        }

        @Override
        public boolean equals(Object other) {
            // Equal only to another WithCode with the same code, null included; a SerialKey
            // holding the same string is never equal.
            return other instanceof WithCode && Objects.equals(((WithCode) other).code, code);
        }

        @Override
        public int hashCode() {
            // Objects.hashCode gives 0 for a null code, which keeps it consistent with equals.
            return Objects.hashCode(code);
        }

        @Override
        public String toString() {
            return "WithCode(code=" + code + ")";
        }
    }

    public static final class SerialKey extends LinkEvent {
        public final String key;

        public SerialKey(String key) {
            this.key = key;
        }

        @Override
        public boolean equals(Object other) {
            // The same rule as WithCode: the type must match as well as the key.
            return other instanceof SerialKey && Objects.equals(((SerialKey) other).key, key);
        }

        @Override
        public int hashCode() {
            return Objects.hashCode(key);
        }

        @Override
        public String toString() {
            return "SerialKey(key=" + key + ")";
        }
    }
}
