/*
 * Holds one book's order, codes and name as a plan row, selected by default.
 */
package com.example.qiantu.models

data class BookPlanItem(
    val orders: Int,
    val bkcode: String,
    val bkcodeCN: String,
    val bkname: String,
    val selected: Boolean = true
)
