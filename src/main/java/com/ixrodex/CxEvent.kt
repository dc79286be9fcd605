package com.ixrodex

/**
 * One entry of raw/cx_metric_event: its description, the name sent to analytics and its parameter names.
 */
data class CxEvent(val event_desc: String, val event_name: String, val parameter: List<String>)
