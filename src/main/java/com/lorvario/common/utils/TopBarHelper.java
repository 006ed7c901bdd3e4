/*
 * Wraps a title bar view. The constructor looks up a left image, a right image and a title text
 * view in the given root and attaches click listeners to them. By default the left button finishes
 * the activity and the right button does nothing, until a callback is set. Every setter checks
 * that its target view was found, and does nothing when it is missing, so the helper tolerates
 * layouts that lack any of these views.
 */
package com.lorvario.common.utils;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lt.app.ResHelper;
import com.lt.common.ConvertHelper;
import com.lorvario.common.R;

public class TopBarHelper {
    /**
     * Receives taps on the two bar buttons. Implementing onLeft replaces the default behaviour of
     * closing the activity.
     */
    public interface onBarClickBack {
        /**
         * 左边点击
         */
        public void onLeft();

        /**
         * 右边点击
         */
        public void onRight();
    }

    private View mView;
    private onBarClickBack mBarClickBack;
    /**
     * The activity that the left button finishes when no callback has been set.
     */
    private final Activity mActivity;


    private ImageView iv_bar_left;
    private ImageView iv_bar_right;
    private TextView tv_bar_title;

    public TopBarHelper(Activity act, View v) {
        mActivity = act;
        init(v);
    }

    /**
     * May be called at any time after construction, because the listeners read mBarClickBack on
     * each tap. Passing null restores the defaults.
     */
    public void setCallBack(TopBarHelper.onBarClickBack click) {
        mBarClickBack = click;
    }

    private void init(View v) {
        // With a null root every view field stays null, so all setters become no-ops and getView
        // returns null.
        if (v != null) {
            mView = v;
            iv_bar_left = v.findViewById(R.id.iv_bar_left);
            iv_bar_right = v.findViewById(R.id.iv_bar_right);
            tv_bar_title = v.findViewById(R.id.tv_bar_title);
            if (iv_bar_left != null) {
                // 未设置回调时左边按钮默认关闭当前页面
                iv_bar_left.setOnClickListener(view -> {
                    if (mBarClickBack == null) {
                        mActivity.finish();
                    } else {
                        mBarClickBack.onLeft();
                    }
                });
            }
            // The right button has no default action, so taps are ignored until a callback is set.
            if (iv_bar_right != null) {
                iv_bar_right.setOnClickListener(view -> {
                    if (mBarClickBack != null) {
                        mBarClickBack.onRight();
                    }
                });
            }
        }
    }


    /**
     * 设置标题文字
     */
    public void setTitle(Object t) {
        if (tv_bar_title != null && t != null) {
            // An Integer is treated as a string resource id, as in setTitle(R.string.some_title).
            // Any other object is turned into text through ConvertHelper getStr.
            if (t instanceof Integer) {
                tv_bar_title.setText((int) t);
            } else {
                tv_bar_title.setText(ConvertHelper.getInstance().getStr(t));
            }
        }
    }

    /**
     * 设置标题文字和文字颜色
     */
    public void setTitle(Object t, int color) {
        if (tv_bar_title != null) {
            if (t != null) {
                if (t instanceof Integer) {
                    tv_bar_title.setText((int) t);
                } else {
                    tv_bar_title.setText(ConvertHelper.getInstance().getStr(t));
                }
            }
        } else {
            return;
        }
        // A color of 0 selects the black_2 resource color instead, so a color int of exactly 0 can
        // never be applied through this overload. The color is still applied when t is null, which
        // leaves the current text in place.
        if (color == 0) {
            tv_bar_title.setTextColor(ResHelper.getInstance().getColor(R.color.black_2));
        } else {
            tv_bar_title.setTextColor(color);
        }
    }

    public void setTitleColor(int color) {
        if (tv_bar_title != null) {
            tv_bar_title.setTextColor(color);
        }
    }

    /**
     * Returns null when the layout has no tv_bar_title view.
     */
    public TextView getTitleTv() {
        return tv_bar_title;
    }

    /**
     * 设置左边按钮隐藏或现实
     */
    public void setLeftVisibility(int visibility) {
        if (iv_bar_left != null) {
            iv_bar_left.setVisibility(visibility);
        }
    }

    /**
     * 设置右边按钮隐藏或现实
     */
    public void setRightVisibility(int visibility) {
        if (iv_bar_right != null) {
            iv_bar_right.setVisibility(visibility);
        }
    }

    /**
     * 设置左边按纽的图标
     */
    public void setLeftImage(int res_image) {
        if (iv_bar_left != null) {
            iv_bar_left.setImageResource(res_image);
        }
    }

    /**
     * 设置右边按纽图标
     */
    public void setRightImage(int res_image) {
        if (iv_bar_right != null) {
            iv_bar_right.setImageResource(res_image);
        }
    }


    /**
     * 修改背景颜色
     *
     * @param color int值色
     */
    public void setBg(int color) {
        if (mView != null) {
            mView.setBackgroundColor(color);
        }
    }

    /**
     * 获取TopBar的根视图
     */
    public View getView() {
        return mView;
    }
}
