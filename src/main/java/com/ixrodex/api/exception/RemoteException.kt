package com.ixrodex.api.exception

/**
 * 接口返回结果错误异常
 */
class RemoteException(message: String) : Exception(message)
