package com.ixrodex.api.exception

/**
 * API接口未授权异常
 */
class UnauthorizedException constructor(val code: Int): Exception()
