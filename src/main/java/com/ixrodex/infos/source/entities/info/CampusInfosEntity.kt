/*
 * Holds the campus info data (address block, image fields, title, description and item list) and
 * makes it Parcelable so Android can pass it between components. writeToParcel writes the fields
 * in a fixed order and the Parcel constructor reads them back in that same order, so both sides
 * must change together. The CREATOR companion sends createFromParcel to that constructor.
 */
package com.ixrodex.infos.source.entities.info

import android.os.Parcel
import android.os.Parcelable

/**
 * 校园信息实体类
 */
data class CampusInfosEntity(
    val address: InfosAddressEntity = InfosAddressEntity(),  // 地址信息
    val bg: String = "",                                     // 背景图片
    val icon: String = "",                                   // 图标
    val title: String = "",                                  // 标题
    val bg_bottom: String = "",                              // 底部背景图
    val desc: String = "",                                   // 描述信息
    val list: ArrayList<ItemEntity> = arrayListOf()          // 列表项
) : Parcelable {
    /**
     * Reads back in exactly the order writeToParcel writes. Each null read falls back to the
     * primary constructor's default, so no property ends up null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readParcelable(InfosAddressEntity::class.java.classLoader) ?: InfosAddressEntity(),
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.createTypedArrayList(ItemEntity.CREATOR) ?: arrayListOf()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // writeParcelable records the nested object's class, so readParcelable above can find
        // InfosAddressEntity's CREATOR through its class loader.
        parcel.writeParcelable(address, flags)
        parcel.writeString(bg)
        parcel.writeString(icon)
        parcel.writeString(title)
        parcel.writeString(bg_bottom)
        parcel.writeString(desc)
        // A typed list stores no class names, so reading it back depends on passing
        // ItemEntity.CREATOR to createTypedArrayList.
        parcel.writeTypedList(list)
    }

    /**
     * Returns 0 because no file descriptors are carried.
     */
    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<CampusInfosEntity> {
        override fun createFromParcel(parcel: Parcel): CampusInfosEntity = CampusInfosEntity(parcel)

        override fun newArray(size: Int): Array<CampusInfosEntity?> = arrayOfNulls(size)
    }
}
