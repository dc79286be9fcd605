package com.ixrodex.widget.progress.concrete.tick

import com.ixrodex.widget.progress.demo.TickConcrete1

/**
 * The tick (check mark) drawing of TickView: the concrete written as TickConcrete1.
 */
typealias TickConcrete = TickConcrete1
