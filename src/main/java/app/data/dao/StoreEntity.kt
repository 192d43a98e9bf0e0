package app.data.dao

data class StoreEntity(
    val id: Long = 0,

    val stid: Int,

    val keyname: String,

    val value: String
)
