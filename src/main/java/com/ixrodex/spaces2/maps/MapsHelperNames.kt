/*
 * Gives the map helper classes of this package second names, so code using either name refers to
 * the same class; an alias adds no new type, and the internal ones can only be used within this
 * module.
 */
package com.ixrodex.spaces2.maps

/**
 * The names AvailableMapFragment and MapChangeObserver use for the map helpers of this package.
 */
internal typealias MapSelectorClick = MapsSelectorOpener
typealias MapObserver = MapLocationObserver
typealias ItemClick = ResourcePopupHandler
typealias ListItemClick = PolygonItemClickHandler
typealias RefreshListener = ClearPolygonsHandler
internal typealias MapRefreshObserver = MapChangeObserver
internal typealias RefreshTimer = TimeFrameRefreshFunction
internal typealias TimerErrorConsumer = PrintStackTraceConsumer
typealias CustomTimeframeClick = TimeframeSelectorClickListener
typealias DownloadPendingListener = DownloadStartHandler
typealias DownloadEndListener = DownloadEndHandler
