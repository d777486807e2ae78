/*
 * Bundles what decrypting an invitation acceptance yields: the message, plus an optional next key,
 * content key and participant.
 */
package com.lannevel.android.data.jwt

import com.lannevel.android.data.entity.Cek
import com.lannevel.android.data.entity.Message
import com.lannevel.android.data.entity.NextKey
import com.lannevel.android.data.entity.Participant

data class DecryptAcceptingInvitationResult(
    val message: Message,
    val nextKey: NextKey? = null,
    val cek: Cek? = null,
    val participant: Participant? = null,
)
