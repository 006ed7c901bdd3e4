package com.prinovo.eshop;

import android.os.Message;
import android.view.View;

import androidx.viewbinding.ViewBinding;

import com.lorvario.common.BaseActivityCommon;
import com.lorvario.common.R;
import com.lorvario.common.dialog.DialogProgress;
import com.lorvario.common.utils.TopBarHelper;
import com.lt.base.BaseFragment;
import com.lt.listener.DataServiceListener;
import com.prinovo.eshop.request.httpRequest;

/**
 * Base of the app's fragments hosted by an activity of type A, with a view binding of type VB.
 * The top bar is the one in the fragment's own layout; dialogs are the host activity's; replies of
 * its requests reach receiveMessage as ResponseInfo.
 */
public abstract class BaseFragmentMy<A extends BaseActivityCommon, VB extends ViewBinding> extends BaseFragment
        implements DataServiceListener {
    protected VB binding;
    private httpRequest mRequest;
    private TopBarHelper mTopBarHelper;
    private View mTopBarView;

    @SuppressWarnings("unchecked")
    protected A getAct() {
        return (A) getActivity();
    }

    @Override
    protected void handleMessage(Message msg) {
        super.handleMessage(BaseActivityMy.toResponseInfo(msg));
    }

    protected httpRequest getRequest() {
        if (mRequest == null) {
            mRequest = new httpRequest(this);
        }
        return mRequest;
    }

    protected TopBarHelper getTopBarHelper() {
        View view = getView();
        if (mTopBarHelper == null || mTopBarView != view) {
            mTopBarView = view;
            mTopBarHelper = new TopBarHelper(requireActivity(), view == null ? null : view.findViewById(R.id.view_bar));
        }
        return mTopBarHelper;
    }

    protected DialogProgress showProgressDialog() {
        return getAct().showProgressDialog();
    }

    protected void closeAllDialog() {
        if (getAct() != null) getAct().closeAllDialog();
    }
}
