package com.ixrodex.api.exception

import android.content.Context
import com.ixrodex.R
import com.ixrodex.basic.BusinessApp
import com.melvetix.common.ext.string

/**
 * 无数据异常
 */
class MemoryNotFoundException(message: String = (BusinessApp.instance() as Context).string(R.string.api_memory_empty_exception))
    : Exception(message)
