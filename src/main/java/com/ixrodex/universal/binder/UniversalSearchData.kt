package com.ixrodex.universal.binder

import com.ixrodex.universal.source.remote.UniversalSearchType

/**
 * A result row: its kind (which picks the row's view) and the hit.
 */
data class UniversalSearchData(val type: UniversalSearchType, val entity: Any?)
