/*
 * Feedback form inside ActFm. It checks that both the feedback and contact fields are filled,
 * shows a progress dialog, and sends the feedback text through getRequest().authUrl tagged
 * msg_feedback. The reply comes back in receiveMessage, where a response tagged msg_feedback
 * closes the dialog, shows success and finishes.
 */
package com.prinovo.eshop.ui.fm;

import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import com.lorvario.common.bean.ResponseInfo;
import com.prinovo.eshop.BaseFragmentMy;
import com.prinovo.eshop.R;
import com.prinovo.eshop.databinding.ViewFeedbackBinding;
import com.lorvario.common.utils.TopBarHelper;

public class FmFeedback extends BaseFragmentMy<ActFm, ViewFeedbackBinding> {

    /**
     * The request id is above 10000, so receiveMessage treats its reply as a network response.
     */
    private final int msg_feedback = 10001;

    @Override
    protected void receiveMessage(Message msg) {

        if (msg.what > 10000) {
            ResponseInfo info = (ResponseInfo) msg.obj;
            // A null response means the request failed. The progress dialog is closed so the form
            // can be used again.
            if (info == null) {
                closeAllDialog();
                showToast(R.string.error_request);
                return;
            }
            if (info.what == msg_feedback) {
                doFeedback(info);

            }
        }
    }

    @Override
    protected View getLayoutView() {
        binding = ViewFeedbackBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    protected void init() {
        getTopBarHelper().setTitle(R.string.feedback);
        getTopBarHelper().setRightVisibility(View.GONE);
        getTopBarHelper().setCallBack(new TopBarHelper.onBarClickBack() {
            @Override
            public void onLeft() {
                sendNotification("cbFinish");
                finish();
            }

            @Override
            public void onRight() {
            }
        });

        binding.btSubmit.setOnClickListener(v -> {
            String text = binding.etFeedback.getText().toString();
            // Feedback is checked before contact, so an empty feedback field shows its hint even
            // when the contact field is also empty.
            if (TextUtils.isEmpty(text)) {
                showToast(R.string.hint_feedback);
                return;
            }
            if (TextUtils.isEmpty(binding.etContact.getText().toString())) {
                showToast(R.string.hint_contact_information);
                return;
            }
            showProgressDialog();
            getRequest().authUrl(msg_feedback, text);
        });
    }

    /**
     * The response body is not read; any reply tagged msg_feedback counts as success.
     */
    private void doFeedback(ResponseInfo info) {

        closeAllDialog();
        showToast(R.string.submit_success);
        finish();
    }
}
