/*
 * Binds payment product cards, and pay_method decides what they show: 1 shows a money price, 2
 * shows only a coin amount, and 4 shows a money price plus an optional coin requirement. After the
 * price block, disabled items are dimmed and lose their check mark. Enabled items show a checked
 * or unchecked icon from the default flag.
 */
package com.ex.videosdk.ui.adapter.dialog

import android.text.TextUtils

import holder.BindingViewHolder

import com.ex.videosdk.R
import com.ex.videosdk.base.adapter.BaseBindingAdapter
import com.ex.videosdk.bean.order.GoodsListBean
import com.ex.videosdk.databinding.EvsItemDialogSelectPaymentGoodsBinding
import com.ex.videosdk.ext.util.getResourcesString
import com.ex.videosdk.ext.view.invisible
import com.ex.videosdk.ext.view.visible

class AdapterPayGoods(val data: List<GoodsListBean>) :
    BaseBindingAdapter<EvsItemDialogSelectPaymentGoodsBinding, GoodsListBean>(data) {

    override fun onBindViewHolder(holder: BindingViewHolder<EvsItemDialogSelectPaymentGoodsBinding>, position: Int, item: GoodsListBean?) {
        val mBinding = holder.binding
        item?.let {
            mBinding.tvDescribe.setText(it.goods_title)
            if (TextUtils.isEmpty(it.special_text)) {
                mBinding.tvPreDescribe.invisible()
            } else {
                mBinding.tvPreDescribe.text = item.special_text
                mBinding.tvPreDescribe.visible()
            }
            // goods_price is in hundredths, so 1999 shows as 19.99, while 500 shows as 5.0 because
            // the float is formatted with %s.
            if (item.pay_method == 1) {
                mBinding.tvPrice.text =
                    String.format("%s", item.goods_price.toFloat() / 100)
                // An empty currency_symbol falls back to the localized yuan string.
                if (item.currency_symbol!!.isNotEmpty()) {
                    mBinding.tvPriceUnit.text = item.currency_symbol
                } else {
                    mBinding.tvPriceUnit.text = context.getResourcesString(R.string.yuan)
                }

                // Cleared and hidden because this holder may have shown coins for a previous item.
                mBinding.tvCoins.text = ""
                mBinding.tvCoins.invisible()
            } else if (item.pay_method == 2) {
                mBinding.tvPrice.text = ""
                mBinding.tvPriceUnit.text = ""
                mBinding.tvCoins.text =
                    String.format(
                        "%s %s",
                        item.goods_coin.toString(),
                        item.goods_coin_name
                    )
                mBinding.tvCoins.visible()
            } else if (item.pay_method == 4) {
                mBinding.tvPrice.text =
                    String.format("%s", item.goods_price.toFloat() / 100)
                if (item.currency_symbol!!.isNotEmpty()) {
                    mBinding.tvPriceUnit.text = item.currency_symbol
                } else {
                    mBinding.tvPriceUnit.text = context.getResourcesString(R.string.yuan)
                }
                if (item.goods_coin > 0) {
                    mBinding.tvCoins.text =
                        String.format(
                            context.getResourcesString(R.string.requires_x_K_coins),
                            item.goods_coin.toString(),
                            item.goods_coin_name
                        )
                    mBinding.tvCoins.visible()
                } else {
                    mBinding.tvCoins.text = ""
                    mBinding.tvCoins.invisible()
                }
            }

            //判断disabled是否为1，如果为1，则样式变灰
            if (it.disabled == 1) {
                mBinding.tvPaymentGoodsSelected.invisible()
                mBinding.root.setAlpha(0.4f) // 设置为原来40%的透明度
            } else {
                mBinding.root.setAlpha(1.0f) // 恢复原来的透明度
                //判断是否被选中
                if (it.default == 1) {
                    mBinding.tvPaymentGoodsSelected.setImageResource(R.mipmap.bc_ic_check_on)
                    mBinding.tvPaymentGoodsSelected.visible()
                } else {
                    mBinding.tvPaymentGoodsSelected.setImageResource(R.mipmap.bc_ic_check_off)
                    mBinding.tvPaymentGoodsSelected.visible()
                }
            }
        }
    }

}
