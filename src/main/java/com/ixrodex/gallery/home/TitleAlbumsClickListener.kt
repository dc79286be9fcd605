/*
 * Opens a popup of albums under the tapped view and applies the pick to the activity's shared
 * GalleryVM.
 */
package com.ixrodex.gallery.home

import android.view.View
import android.widget.PopupMenu
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import com.ixrodex.R

/** Lists the albums under the title (first "all"); picking one shows only that album. */
class TitleAlbumsClickListener(private val activity: FragmentActivity) : View.OnClickListener {
    override fun onClick(v: View) {
        val vm = ViewModelProvider(activity).get(GalleryVM::class.java)
        val menu = PopupMenu(activity, v)
        menu.menu.add(0, 0, 0, R.string.gallery_all_albums)
        // Item id i + 1 stands for mAlbums[i], leaving 0 for all albums; picking id 2 selects
        // mAlbums[1].
        vm.mAlbums.forEachIndexed { index, name -> menu.menu.add(0, index + 1, index + 1, name) }
        menu.setOnMenuItemClickListener { item ->
            vm.selectAlbum(if (item.itemId == 0) "" else vm.mAlbums[item.itemId - 1])
            true
        }
        menu.show()
    }
}
