package com.melvetix.widget.recycleView

/** The divider of com.ixrodex.widget under the name this package's users import. */
typealias DividerItemDecoration = com.ixrodex.widget.DividerItemDecoration
