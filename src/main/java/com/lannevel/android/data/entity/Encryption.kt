/*
 * Gson maps the JSON fields enc, iv and tag onto these properties.
 */
package com.lannevel.android.data.entity

import com.google.gson.annotations.SerializedName as JsonName

data class Encryption(
    @JsonName("enc") val encryptionType: String,
    @JsonName("iv") val iv: String,
    @JsonName("tag") val tag: String
)
