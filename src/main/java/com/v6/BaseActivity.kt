package com.v6

import com.melvetix.common.base.BasicActivity

/**
 * Base of the v6 screens.
 */
open class BaseActivity : BasicActivity()
