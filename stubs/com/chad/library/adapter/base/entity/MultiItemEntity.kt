// Stand-in for BaseRecyclerViewAdapterHelper's MultiItemEntity: an item that says which layout type it is shown with.
// Kotlin, because its implementers override itemType as a property.
package com.chad.library.adapter.base.entity

interface MultiItemEntity {
    val itemType: Int
}
