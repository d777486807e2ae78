/*
 * Holds the minimum and maximum versions, an optional store URL, a recommendation flag, and
 * optional forced-update and recommendation texts.
 */
package com.lannevel.android.data.dto.user

import com.google.gson.annotations.SerializedName as b_2

/**
 * The b_2 alias of SerializedName maps the JSON keys minVer, maxVer and isCurrVerRecommended; the
 * other fields use their property names.
 */
data class AndroidInfo(
    @b_2("minVer")
    val minimumVersion: String,
    @b_2("maxVer")
    val maximumVersion: String,
    val storeRedirectUrl: String? = null,
    @b_2("isCurrVerRecommended")
    val isCurrentVersionRecommended: Boolean,
    val forceText: ForceText? = null,
    val recommendationText: RecommendationText? = null
)
