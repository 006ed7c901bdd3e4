package model

/**
 * Any reply envelope of the SDK server, whatever its data (as a return type of the list
 * requests).
 */
typealias ApiResponse = com.zjch.common.network.base.ApiResponse<*>
