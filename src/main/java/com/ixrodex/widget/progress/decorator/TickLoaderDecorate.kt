/*
 * Declares an empty class with no members or constructor parameters.
 */
package com.ixrodex.widget.progress.decorator

class TickLoaderDecorate
