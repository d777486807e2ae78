/*
 * Three optional text fields, each defaulting to null when absent.
 */
package com.lannevel.android.data.dto.user

data class RecommendationText(
    val update: String? = null,
    val confirm: String? = null,
    val cancel: String? = null
)
