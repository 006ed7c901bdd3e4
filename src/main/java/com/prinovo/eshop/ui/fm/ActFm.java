/*
 * Generic host activity that shows one fragment chosen by the caller. start puts the fragment
 * class into DataHolder under _key and launches the activity. init reads the class back, creates
 * an instance and places it in fragment_holder, or shows an error and finishes. The hosted
 * fragment gets the first say over back presses, and it can register EditTexts so that a tap
 * outside all of them hides the soft keyboard.
 */
package com.prinovo.eshop.ui.fm;

import android.app.Activity;
import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import com.lt.app.DataHolder;
import com.lt.base.BaseFragment;
import com.lt.system.SystemHelper;
import com.lt.view.ViewHelper;
import com.lorvario.common.bean.ResponseInfo;
import com.prinovo.eshop.BaseActivityMy;
import com.prinovo.eshop.R;
import com.prinovo.eshop.databinding.ActFmBinding;

public class ActFm extends BaseActivityMy {

    public static final String _key = "FragmentClass";

    private ActFmBinding binding;
    private EditText[] mEditViews;

    /**
     * The class is passed through DataHolder rather than the Intent, so init must read it back
     * from that same holder under the same key.
     */
    public static void start(Activity act, Class<?> cls) {
        DataHolder.getInstance().setData(_key, cls);
        act.startActivity(new Intent(act, ActFm.class));
    }

    @Override
    protected void receiveMessage(Message msg) {
        // Messages whose what is above 10000 carry a ResponseInfo. A null one means the request
        // failed, and a toast is shown.
        if (msg.what > 10000) {

            ResponseInfo info = (ResponseInfo) msg.obj;
            if (info == null) {
                showToast(R.string.bad_request);
                return;
            }

        }
    }

    @Override
    protected View getLayoutView() {
        binding = ActFmBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void init() {
        // Only classes extending BaseFragment are accepted. A missing class, another Fragment type
        // or a failed instantiation yields null, which closes the activity.
        Fragment fragment = getFragmentByClass((Class<? extends Fragment>) DataHolder.getInstance().getData(_key));
        if (fragment == null) {
            showToast(R.string.error_app);
            finish();
            return;
        }
        replaceView(fragment);
    }


    private void replaceView(Fragment fm) {
        // commitAllowingStateLoss lets the replace go through even after the state was saved. The
        // cost is that the change is lost if the activity is later restored from that state.
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment_holder, fm).commitAllowingStateLoss();
    }

    /**
     * Builds a fragment from a fully qualified class name through its no-arg constructor. Any
     * failure is printed and gives null.
     */
    private Fragment getFragmentByClassName(String className) {
        if (!TextUtils.isEmpty(className)) {
            try {
                Object obj = Class.forName(className).newInstance();
                if (obj instanceof Fragment) {
                    return (Fragment) obj;
                }
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            } catch (InstantiationException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }


    /**
     * The hosted fragment, kept so that back presses can be forwarded to it.
     */
    private BaseFragment mFragment;

    private Fragment getFragmentByClass(Class<?> cls) {
        if (cls != null) {
            try {
                // newInstance needs an accessible no-arg constructor; without one, the exception
                // is printed and null is returned.
                Object obj = cls.newInstance();
                if (obj instanceof BaseFragment) {
                    mFragment = (BaseFragment) obj;
                    return mFragment;
                }
            } catch (InstantiationException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }


    /**
     * Set by the hosted fragment. Taps inside these fields keep the keyboard open.
     */
    public void setEditViews(EditText[] editViews) {
        this.mEditViews = editViews;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {

        // Only the start of a touch is checked. When hideKeyboard returns true, the event is
        // consumed and does not reach the views underneath.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            // 判断点击位置是不是EditView所占据的位置以及mEditViews是否为空
            if (isShouldHideKeyboard(ev)) {
                if (SystemHelper.getInstance().hideKeyboard(this)) {
                    return true;
                }
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * 是否应该隐藏键盘
     *
     * @param event 点击事件
     * @return true 点击位置不在任何EditText内，应隐藏键盘
     */
    private boolean isShouldHideKeyboard(MotionEvent event) {

        // With no registered fields, taps never hide the keyboard. Null entries are skipped, so an
        // array holding only nulls counts as a tap outside and returns true.
        if (mEditViews == null || mEditViews.length == 0) {
            return false;
        }
        // 判断点击位置是不是EditView所占据的位置
        boolean isInRange = false;
        for (EditText view : mEditViews) {
            if (view == null) {
                continue;
            }
            isInRange = ViewHelper.getInstance().inRangeOfView(view, event);
            if (isInRange) {
                break;
            }
        }
        return !isInRange;
    }

    @Override
    public void onBackPressed() {
        // If the fragment handles back itself by returning true, the activity does not close.
        if (mFragment != null) {
            if (mFragment.onBackPressed()) {
                return;
            }
        }
        super.onBackPressed();
    }
}
