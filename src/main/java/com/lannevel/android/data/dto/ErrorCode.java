/*
 * Holds string error codes as public constants, each labelled by its own comment; the single
 * INSTANCE together with the private constructor keeps any further instance from being created.
 */
package com.lannevel.android.data.dto;

public final class ErrorCode {

    public static final ErrorCode INSTANCE = new ErrorCode();

    /**
     * Internal
     */
    public final static String INTERNAL = "E1002";
    /**
     * Unauthorized
     */
    public final static String UNAUTHORIZED = "E1004";
    /**
     * Already exists
     */
    public final static String ALREADY = "E1005";
    /**
     * Data expired
     */
    public final static String EXPIRED = "E1007";
    /**
     * Duplicated data
     */
    public final static String DUPLICATED = "E1011";
    /**
     * Data limit exceed
     */
    public final static String LIMIT = "E1017";


    private ErrorCode() { }

}
