/*
 * Value pair of link type and string, built from a LinkEvent. Equality, hashing and text all use
 * both fields.
 */
package app.dynamiclink;

import java.util.Objects;

import links.LinkEvent;

/**
 * An app link as MainActivity routes it: its type and the code or key it carries.
 */
public final class DynamicLinkWrapper {
    public enum Type {
        CONNECTION,
        SERIAL_KEY
    }

    public final Type type;
    public final String value;

    public DynamicLinkWrapper(Type type, String value) {
        this.type = type;
        this.value = value;
    }

    /**
     * Any event that is not LinkEvent.WithCode is cast to LinkEvent.SerialKey, so another subtype
     * throws ClassCastException. A null event passes the cast and then fails with
     * NullPointerException when key is read.
     */
    public static DynamicLinkWrapper from(LinkEvent event) {
        if (event instanceof LinkEvent.WithCode) {
            return new DynamicLinkWrapper(Type.CONNECTION, ((LinkEvent.WithCode) event).code);
        }
        return new DynamicLinkWrapper(Type.SERIAL_KEY, ((LinkEvent.SerialKey) event).key);
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof DynamicLinkWrapper)) return false;
        DynamicLinkWrapper wrapper = (DynamicLinkWrapper) other;
        // The enum type is compared with ==. The value is compared with Objects.equals, so two
        // null values match.
        return type == wrapper.type && Objects.equals(value, wrapper.value);
    }

    @Override
    public int hashCode() {
        // Uses the same two fields as equals, so equal wrappers hash alike.
        return Objects.hash(type, value);
    }

    @Override
    public String toString() {
        return "DynamicLinkWrapper(type=" + type + ", value=" + value + ")";
    }
}
