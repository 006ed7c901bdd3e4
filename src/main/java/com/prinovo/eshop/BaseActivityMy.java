package com.prinovo.eshop;

import android.os.Message;

import com.lorvario.common.BaseActivityCommon;
import com.lorvario.common.base.BaseHttpRequest;
import com.lorvario.common.bean.ResponseInfo;
import com.lorvario.common.utils.JsonHelper;
import com.lt.bean.RequestResult;
import com.prinovo.eshop.request.httpRequest;

/**
 * Base of the app's own screens: the common activity base plus the app's request object, whose
 * replies come back to receiveMessage as the server's ResponseInfo.
 */
public abstract class BaseActivityMy extends BaseActivityCommon {
    private httpRequest mRequest;

    protected httpRequest getRequest() {
        if (mRequest == null) {
            mRequest = new httpRequest(this);
        }
        return mRequest;
    }

    @Override
    protected void handleMessage(Message msg) {
        super.handleMessage(toResponseInfo(msg));
    }

    /**
     * A request's reply (what above 10000) becomes the ResponseInfo that the server sent, or one
     * with the HTTP status (Http_Error for no answer) as code; null when the body is no response.
     */
    static Message toResponseInfo(Message msg) {
        if (msg.what > 10000 && msg.obj instanceof RequestResult) {
            RequestResult result = (RequestResult) msg.obj;
            ResponseInfo info;
            if (result.status == BaseHttpRequest.Http_OK) {
                info = JsonHelper.parseObject(result.data, ResponseInfo.class);
            } else {
                info = new ResponseInfo();
                info.code = result.status;
                info.message = result.message;
            }
            if (info != null) {
                info.what = result.what;
            }
            msg.obj = info;
        }
        return msg;
    }
}
