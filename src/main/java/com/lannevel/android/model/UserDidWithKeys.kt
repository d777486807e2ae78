/*
 * Pairs a user DID with its encoded private and public key bytes. Equality and hashing compare the
 * arrays by content, so identical bytes match. The javaClass check keeps this type unequal to
 * SubscriptionDidWithKeys holding the same values.
 */
package com.lannevel.android.model

data class UserDidWithKeys(
    override val did: String,
    override val priKeyBytes: ByteArray,
    override val pubKeyBytes: ByteArray
) : Did {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as UserDidWithKeys

        if (did != other.did) return false
        if (!priKeyBytes.contentEquals(other.priKeyBytes)) return false
        if (!pubKeyBytes.contentEquals(other.pubKeyBytes)) return false

        return true
    }

    override fun hashCode(): Int {
        var result = did.hashCode()
        result = 31 * result + priKeyBytes.contentHashCode()
        result = 31 * result + pubKeyBytes.contentHashCode()
        return result
    }
}
