/*
 * Serializable record for one word entry; orders, px and ignored are var, so they change in place.
 */
package com.example.qiantu.models

import kotlinx.serialization.Serializable

/**
 * Only strongpxed has a default, so decoding throws if any other field is missing.
 */
@Serializable
data class WordSet(
    val cid: Int,
    val ccode: String,
    val cname: String,
    val mxid: Int,
    val wid: Int,
    val word: String,
    val learned: Boolean,
    var orders: Int,
    var px: Boolean,
    var ignored: Boolean,
    val strongpxed: Boolean = false,
)
