/*
 * Serializable value record whose publisherOrder field falls back to 0 when kotlinx.serialization
 * decodes input lacking it.
 */
package com.example.qiantu.models

import kotlinx.serialization.Serializable

@Serializable
data class BookUnits(
    val bkcode:String,
    val bklevel:Int,
    val bkname:String,
    val publisher:String,
    val cid:Int,
    val ccode:String,
    val cname:String,
    val corder:Int,
    val count:Int,
    val publisherOrder:Int=0
)
