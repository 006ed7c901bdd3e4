/*
 * Wraps the video SDK singleton. init gives the SDK a fresh application-level ViewModelStore,
 * signs the app credentials with a timestamped MD5 token, and passes the application and
 * credentials to the SDK. toSdk optionally sets the user's nickname and avatar, then opens the
 * SDK's home video screen.
 */
package com.lorvario.common.helper;

import android.app.Activity;
import android.app.Application;
import android.text.TextUtils;

import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.ViewModelStoreOwner;

import com.ex.videosdk.BCVideoSDK;
import com.lt.common.DebugHelper;
import com.lt.common.EncodeUtils;
import com.lt.crypto.CryptoHelper;

public class VideoSdkHelper{
    private static final String TAG = "VideoSdkHelper";

    private static VideoSdkHelper instance;

    /**
     * Creates the instance when a call finds the field null; any later call that finds it set
     * returns the stored one.
     */
    public static VideoSdkHelper getInstance() {
        if (instance==null){
            synchronized (VideoSdkHelper.class) {
                instance=new VideoSdkHelper();
            }
        }
        return instance;
    }

    public void toSdk(Activity activity){
        toSdk(activity,"","");
    }

    /**
     * An empty or null name or URL leaves the SDK's current nickname or avatar as it is. The home
     * video screen is opened either way.
     */
    public void toSdk(Activity activity,String userName,String userUrl){
        if (!TextUtils.isEmpty(userName)){
            BCVideoSDK.Companion.getInstance().setCustomUserNickname(userName);
        }
        if (!TextUtils.isEmpty(userUrl)){
            BCVideoSDK.Companion.getInstance().setCustomUserAvater(userUrl);
        }
        BCVideoSDK.Companion.getInstance().jumpHomeVideoActivity(activity,Integer.valueOf(1),true);
    }

    public void init(Application activity,String appId,String appSecret,String userId,String packageName){
        BCVideoSDK.Companion.getInstance().setFlags(1);
        initApplication(activity);
        String userIdEncode = userId;
        // Seconds, not milliseconds: integer division drops the remainder, so 1999 ms becomes 1.
        // The same value is both signed and sent to initVideoSDK.
        long ctime = System.currentTimeMillis() / 1000;
        // token = lower-case md5 of the signed parameter string
        String md5orgin =  String.format("app_id=%s&package_name=%s&timestamp=%s&user_id=%s&app_secret=%s",appId,  packageName, ctime, EncodeUtils.urlEncode(userIdEncode), appSecret);
        String token = CryptoHelper.getInstance().md5(md5orgin);
        // A null digest becomes an empty token instead of throwing on toLowerCase.
        token = token!=null?token.toLowerCase():"";
        DebugHelper.w(TAG,"签名："+token);

        BCVideoSDK.Companion.getInstance().initVideoSDK(activity, appId, userId, ctime, token);
    }

    private void initApplication(Application activity) {
        mAppViewModelStore = new ViewModelStore();
        ViewModelProvider.Factory factory = mFactory;
        if (factory == null) {
            factory = ViewModelProvider.AndroidViewModelFactory.getInstance(activity);
        }
        new ViewModelProvider(new TestViewModelStoreOwner(), factory);
        BCVideoSDK.Companion.getInstance().initApplication(activity);
    }


    private static ViewModelStore mAppViewModelStore;
    private static ViewModelProvider.Factory mFactory;
    /**
     * Exposes the shared static store, so it returns null until initApplication has created one.
     */
    public static class TestViewModelStoreOwner implements ViewModelStoreOwner {
        @Override
        public ViewModelStore getViewModelStore() {
            return mAppViewModelStore;
        }
    }

}
