/*
 * Holds one address and contact block (background image, address text, link, phone list, page and
 * type) and makes it Parcelable so CampusInfosEntity can nest it. Fields are written and read back
 * in one fixed order, so reordering one side alone would shift every later field.
 */
package com.ixrodex.infos.source.entities.info

import android.os.Parcel
import android.os.Parcelable

/**
 * 地址信息实体类
 */
data class InfosAddressEntity(
    val address_bg: String = "",    // 地址背景图
    val address: String = "",        // 地址详情
    val address_link: String = "",   // 地址链接
    val phones: ArrayList<String> = arrayListOf(),  // 联系电话列表
    val page: String = "",          // 页面
    val type: String = ""           // 类型
) : Parcelable {
    /**
     * Mirrors writeToParcel's order. A null string or list read falls back to empty, so properties
     * stay non-null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.createStringArrayList() ?: arrayListOf(),
        parcel.readString() ?: "",
        parcel.readString() ?: ""
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(address_bg)
        parcel.writeString(address)
        parcel.writeString(address_link)
        // Pairs with createStringArrayList in the Parcel constructor, so an empty phones list
        // comes back as an empty list.
        parcel.writeStringList(phones)
        parcel.writeString(page)
        parcel.writeString(type)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<InfosAddressEntity> {
        override fun createFromParcel(parcel: Parcel): InfosAddressEntity = InfosAddressEntity(parcel)

        override fun newArray(size: Int): Array<InfosAddressEntity?> = arrayOfNulls(size)
    }
}
