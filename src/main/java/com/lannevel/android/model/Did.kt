package com.lannevel.android.model

/**
 * Interface that holds DID Information
 */
interface Did {
    /**
     * returns a public key byte array
     */
    val pubKeyBytes: ByteArray

    /**
     * returns a private key byte array
     */
    val priKeyBytes: ByteArray

    /**
     * returns a DID string
     */
    val did: String
}
