/*
 * Wraps a goods-list callback as a Function1 success handler and passes the list on unchanged.
 */
package com.ex.videosdk.ui.viewmodel

import com.ex.videosdk.bean.order.GoodsListBean

/**
 * 商品列表请求成功回调，转发结果
 */
class GoodsListSuccess(
    private val onSuccess: (List<GoodsListBean>) -> Unit
) : Function1<List<GoodsListBean>, Unit> {

    override fun invoke(goodsList: List<GoodsListBean>) {
        onSuccess(goodsList)
    }
}
