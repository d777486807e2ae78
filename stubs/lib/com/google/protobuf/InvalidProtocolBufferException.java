package com.google.protobuf;

import java.io.IOException;

/**
 * Stands in for protobuf's InvalidProtocolBufferException (protobuf-javalite is not a dependency of
 * the build): thrown when bytes do not parse as the expected message.
 */
public class InvalidProtocolBufferException extends IOException {
    public InvalidProtocolBufferException(String description) {
        super(description);
    }
}
