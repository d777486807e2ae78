package com.lannevel.android.model;

/**
 * Interface that holds DID Information
 */
public interface Did {
    /**
     * returns a public key byte array
     */
    byte[] getPubKeyBytes();

    /**
     * returns a private key byte array
     */
    byte[] getPriKeyBytes();

    /**
     * returns a DID string
     */
    String getDid();
}
