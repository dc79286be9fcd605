/*
 * Immutable holder of six string fields, with data-class equality and copying.
 */
package com.ixrodex.spaces.entities

data class Extra (
	val action: String,
	val align: String,
	val color: String,
	val symbol: String,
	val title: String,
	val value: String
)
