/*
 * Serializable video record in which only id is required and every other field defaults to null.
 */
package com.example.qiantu.models

import kotlinx.serialization.Serializable

/**
 * These null defaults let decoding succeed when input leaves those keys out.
 */
@Serializable
data class VideoInfo(
    val id:Int,
    val types:String? = null,
    val orders:Int? = null,
    val name:String? = null,
    val description:String? = null,
    val namec:String? = null,
    val url:String? = null,
    val thumb:String? = null,
    val duration:Int? = null,
)
