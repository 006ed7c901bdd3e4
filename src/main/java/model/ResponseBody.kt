package model

import com.zjch.common.network.base.ApiResponse

/**
 * Any reply envelope of the SDK server, whatever its data; named as the first type argument of
 * request<ResponseBody, Data>(...).
 */
typealias ResponseBody = ApiResponse<*>
