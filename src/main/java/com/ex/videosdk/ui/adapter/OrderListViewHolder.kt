/*
 * Fills one order row from an OrderListItemBeanV2: a formatted order number that copies itself to
 * the clipboard when tapped, a status coloured by its code, the goods name, a paid amount blanked
 * when it is zero, and pay and expiry lines hidden when their times are empty. Holders are built
 * through the companion Factory, which inflates the row layout.
 */
package com.ex.videosdk.ui.adapter

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import app.resource.LocaleManager as StringResources

import com.ex.videosdk.R
import com.ex.videosdk.bean.order.OrderListItemBeanV2
import com.ex.videosdk.ext.util.showToast
import com.ex.videosdk.ext.view.clickNoRepeat

class OrderListViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    fun bind(orderInfo: OrderListItemBeanV2) {
        // Views are looked up again on every bind rather than kept in fields.
        val tvOrderSn = itemView.findViewById<TextView>(R.id.tvOrderSn)
        val tvOrderStatus = itemView.findViewById<TextView>(R.id.tvOrderStatus)
        val tvOrderGoodsName = itemView.findViewById<TextView>(R.id.tvOrderGoodsName)
        val tvOrderPrice = itemView.findViewById<TextView>(R.id.tvOrderPrice)
        val tvOrderPayDate = itemView.findViewById<TextView>(R.id.tvOrderPayDate)
        val tvOrderExpireDate = itemView.findViewById<TextView>(R.id.tvOrderExpireDate)
        tvOrderSn.text = StringResources.getString(R.string.bc_order_no_format, orderInfo.order_no)
        // The clipboard gets the raw order_no rather than the formatted label text, and a toast
        // confirms the copy.
        tvOrderSn.clickNoRepeat {
            //复制到剪贴板
            val clipboard: ClipboardManager = itemView.context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            val clip: ClipData = ClipData.newPlainText("Order No", orderInfo.order_no)
            clipboard.setPrimaryClip(clip)
            showToast(StringResources.getString(R.string.bc_order_copied))
        }
        // Status code 1 shows green; every other code, including unknown ones, shows grey.
        tvOrderStatus.setTextColor(
            if (orderInfo.status == 1) Color.parseColor("#02EB8A") else Color.parseColor("#AAAAAA")
        )
        tvOrderStatus.text = orderInfo.status_name
        tvOrderGoodsName.text = orderInfo.goods_name
        tvOrderPrice.text = orderInfo.paid_fee.toString()
        // An amount is blanked only when it ends in 0 and all of its digits together parse to 0:
        // "0.00" gives digits "000" and is hidden, while "10.00" gives 1000 and stays; if the
        // digits overflow Int, toIntOrNull returns null and the amount is kept.
        val finalPrice = when {
            orderInfo.paid_fee.endsWith("0.00") && orderInfo.paid_fee.filter { it.isDigit() }.toIntOrNull() == 0 -> ""
            orderInfo.paid_fee.endsWith("0.0") && orderInfo.paid_fee.filter { it.isDigit() }.toIntOrNull() == 0 -> ""
            orderInfo.paid_fee.endsWith("0") && orderInfo.paid_fee.filter { it.isDigit() }.toIntOrNull() == 0 -> ""
            else -> orderInfo.paid_fee
        }
        tvOrderPrice.text = finalPrice

        tvOrderPayDate.text = StringResources.getString(R.string.bc_order_pay_time_format, orderInfo.pay_time)
        // Visibility is set in both directions, so a recycled holder never keeps a line hidden or
        // shown from a previous order.
        tvOrderPayDate.visibility = if (orderInfo.pay_time.isEmpty()) android.view.View.GONE else android.view.View.VISIBLE
        tvOrderExpireDate.text = StringResources.getString(R.string.bc_order_expire_time_format, orderInfo.expire_time)
        tvOrderExpireDate.visibility = if (orderInfo.expire_time.isEmpty()) android.view.View.GONE else android.view.View.VISIBLE
    }


    companion object {
        @JvmField
        val factory=Factory()
        class Factory{
            fun create(parent: ViewGroup): OrderListViewHolder {
                // attachToRoot is false because RecyclerView adds the item view itself; passing
                // parent still lets the layout params from the XML apply.
                val view = LayoutInflater.from(parent.context).inflate(R.layout.evs_layout_item_order_list, parent, false)
                return OrderListViewHolder(view)
            }
        }
    }
}
