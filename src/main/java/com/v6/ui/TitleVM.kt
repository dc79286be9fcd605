package com.v6.ui

import androidx.databinding.ObservableField
import com.v6.BaseViewModel

/**
 * State of a v6 title bar: the titles, the back button, the avatar and the mode that picks the
 * buttons shown (see fixTitleBar).
 */
open class TitleVM : BaseViewModel() {
    @JvmField
    val title = ObservableField<String>()

    @JvmField
    val secondTitle = ObservableField<String>()

    @JvmField
    val backBtnVisible = ObservableField<Boolean>(false)

    @JvmField
    val avatarUrl = ObservableField<String>()

    @JvmField
    val titleMode = ObservableField<Int>()
}
