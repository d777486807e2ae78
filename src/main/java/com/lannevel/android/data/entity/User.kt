package com.lannevel.android.data.entity

import androidx.room.ColumnInfo
import androidx.room.Embedded
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * The one local user: its DID, plan counters and periods, and its key pair. The periods and the
 * key are embedded, so their fields are stored under the subscription_, grace_,
 * in_app_free_trial_, free_trial_, consumable_ and key_ column prefixes.
 */
@Entity(tableName = "User")
data class User(
    @ColumnInfo(name = "user_did") val did: String,
    @ColumnInfo(name = "plan_type") val planType: String? = null,
    @ColumnInfo(name = "sent_connection_count") val sentConnectionCount: Int? = null,
    @ColumnInfo(name = "received_connection_count") val receivedConnectionCount: Int? = null,
    @ColumnInfo(name = "is_created") val isCreated: Boolean = false,
    @Embedded(prefix = "subscription_") val subscriptionPeriod: Period? = null,
    @Embedded(prefix = "grace_") val gracePeriod: Period? = null,
    @Embedded(prefix = "in_app_free_trial_") val inAppFreeTrialPeriod: Period? = null,
    @Embedded(prefix = "free_trial_") val freeTrialPeriod: Period? = null,
    @Embedded(prefix = "consumable_") val consumablePeriod: Period? = null,
    @Embedded(prefix = "key_") val key: Key,
) {
    // Kept out of equals/hashCode/toString, and left null by copy().
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "user_id")
    var userId: Long? = null

    /**
     * Java form of the constructor with Kotlin's default-argument mask: where bit i of mask is set,
     * parameter i takes its default and the value passed for it is ignored.
     */
    @Suppress("UNUSED_PARAMETER")
    constructor(
        did: String, planType: String?, sentConnectionCount: Int?, receivedConnectionCount: Int?,
        isCreated: Boolean, subscriptionPeriod: Period?, gracePeriod: Period?,
        inAppFreeTrialPeriod: Period?, freeTrialPeriod: Period?, consumablePeriod: Period?, key: Key,
        mask: Int, marker: Any?
    ) : this(
        did,
        if (mask and 2 != 0) null else planType,
        if (mask and 4 != 0) null else sentConnectionCount,
        if (mask and 8 != 0) null else receivedConnectionCount,
        mask and 16 == 0 && isCreated,
        if (mask and 32 != 0) null else subscriptionPeriod,
        if (mask and 64 != 0) null else gracePeriod,
        if (mask and 128 != 0) null else inAppFreeTrialPeriod,
        if (mask and 256 != 0) null else freeTrialPeriod,
        if (mask and 512 != 0) null else consumablePeriod,
        key
    )

    /**
     * A plan period; a period whose four columns are all NULL is read back as null.
     */
    data class Period(
        @ColumnInfo(name = "start_time_in_millis") val startTimeInMillis: Long? = null,
        @ColumnInfo(name = "end_time_in_millis") val endTimeInMillis: Long? = null,
        @ColumnInfo(name = "period_type") val periodType: String? = null,
        @ColumnInfo(name = "remaining_days_count") val remainingDaysCount: Int? = null,
    )

    /**
     * The encoded secp256k1 key pair (PKCS#8 private key, X.509 public key).
     */
    data class Key(
        @ColumnInfo(name = "private_key_bytes") val privateKeyBytes: ByteArray,
        @ColumnInfo(name = "public_key_bytes") val publicKeyBytes: ByteArray,
    ) {
        // Array contents are compared, not array references.
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Key) return false
            return privateKeyBytes.contentEquals(other.privateKeyBytes) &&
                publicKeyBytes.contentEquals(other.publicKeyBytes)
        }

        override fun hashCode(): Int =
            31 * privateKeyBytes.contentHashCode() + publicKeyBytes.contentHashCode()
    }
}
