/*
 * Shared base for activities. initView dismisses the soft keyboard on taps, styles the status bar,
 * fixes the orientation and pads the top and bottom views for the system bars. The class keeps at
 * most one dialog reference of each kind, and every show method calls closeAllDialog first, so a
 * new prompt also closes a running progress dialog. onDestroy closes both. Subclasses must
 * implement receiveMessage and can override the orientation, status bar and top/bottom view hooks.
 * getResources pins the font scale to 1.0, so text ignores the system font size setting.
 */
package com.lorvario.common;

import android.Manifest;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Insets;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.WindowInsets;

import com.gyf.immersionbar.ImmersionBar;
import com.hjq.permissions.XXPermissions;
import com.hjq.permissions.permission.base.IPermission;
import com.lt.base.BaseActivity;
import com.lt.listener.DataServiceListener;
import com.lorvario.common.dialog.DialogFactory;
import com.lorvario.common.dialog.DialogProgress;
import com.lorvario.common.listener.MyDialogListener;
import com.lorvario.common.utils.TopBarHelper;

import java.util.List;

abstract public class BaseActivityCommon extends BaseActivity implements DataServiceListener {
    /**
     * dialog对象
     */
    protected DialogFactory mDialogFactory;
    /**
     * 进度对话框
     */
    protected DialogProgress mDialogProgress;

    /**
     * 状态栏的配置
     */
    private ImmersionBar mImmersionBar;

    @Override
    protected void handleMessage(Message msg) {
        super.handleMessage(msg);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    protected void onResume() {
        super.onResume();
    }


    @Override
    protected void onPause() {
        super.onPause();

    }

    @Override
    protected void onDestroy() {
        //移除所有的dialog
        closeAllDialog();
        // Dialogs are closed before the superclass tears the activity down.
        super.onDestroy();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }


    @Override
    protected void initView() {
        //键盘隐藏
        initSoftKeyboard();
        //初始化状态栏透明
        initImmersion();
        //设置是否竖屏
        setRequestedOrientation(getOrientation());

        // On API 35 and later the decor view's system-bar insets are turned into padding here.
        // Older versions only hand the top view to ImmersionBar.setTitleBar, and the bottom view
        // gets no padding.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            // 监听 WindowInsets
            getWindow().getDecorView().setOnApplyWindowInsetsListener(new View.OnApplyWindowInsetsListener() {
                @Override
                public WindowInsets onApplyWindowInsets(View v, WindowInsets insets) {
                    Insets systemBars = insets.getInsets(WindowInsets.Type.systemBars());
                    View topView = BaseActivityCommon.this.getImmersionTopView();
                    View bottomView = BaseActivityCommon.this.getImmersionBottomView();
                    // A single view used as both top and bottom gets both insets in one setPadding
                    // call. Left and right padding are always kept as they were.
                    if (topView != null && topView == bottomView) {
                        topView.setPadding(topView.getPaddingLeft(), systemBars.top, topView.getPaddingRight(), systemBars.bottom);
                    } else {
                        if (topView != null) {
                            topView.setPadding(topView.getPaddingLeft(), systemBars.top, topView.getPaddingRight(), topView.getPaddingBottom());
                        }
                        if (bottomView != null) {
                            bottomView.setPadding(bottomView.getPaddingLeft(), bottomView.getPaddingTop(), bottomView.getPaddingRight(), systemBars.bottom);
                        }
                    }
                    // Insets are returned unconsumed, so dispatch continues to the child views.
                    return insets;
                }
            });
        } else {
            View title = getImmersionTopView();
            if (title != null) {
                ImmersionBar.setTitleBar(this, title);
            }
        }

    }

    @Override
    public Resources getResources() {
        Resources res = super.getResources();
        if (res != null) {
            Configuration config = res.getConfiguration();
            // Example: with a system font scale of 1.3 the configuration is reset to 1.0 and
            // pushed back, so sp text renders at its nominal size. When the scale is already 1.0
            // no update is made on these frequent calls.
            if (config != null && config.fontScale != 1.0f) {
                config.fontScale = 1.0f;
                res.updateConfiguration(config, res.getDisplayMetrics());
            }
        }
        return res;
    }

    /**
     * 接收消息
     */
    @Override
    protected abstract void receiveMessage(Message msg);


    TopBarHelper mTopBarHelper;

    /**
     * Built lazily from the view_bar view on first call and reused afterwards. Calling it before
     * the layout is set builds the helper with whatever findViewById returns then.
     */
    protected TopBarHelper getTopBarHelper() {
        if (mTopBarHelper == null) {
            mTopBarHelper = new TopBarHelper(this, findViewById(R.id.view_bar));
        }
        return mTopBarHelper;
    }

    /**
     * 关闭所有的dialog
     */
    public void closeAllDialog() {
        // Each dialog is closed only if it is showing. Both references are then cleared, so later
        // checks never see a stale dialog.
        if (mDialogProgress != null)
            if (mDialogProgress.isShow())
                mDialogProgress.close();
        if(mDialogFactory!=null)
            if(mDialogFactory.isShow())
                mDialogFactory.close();

        mDialogProgress = null;
        mDialogFactory = null;
    }

    /**
     * 显示进读条dialog
     */
    public DialogProgress showProgressDialog(Object content) {
        // While finishing, nothing is shown and the current field is returned unchanged, so the
        // result may be null.
        if (!isFinishing()) {
            closeAllDialog();
            mDialogProgress = new DialogProgress(this);
            mDialogProgress.show(content);
        }
        return mDialogProgress;
    }

    public DialogProgress showProgressDialog() {
        return showProgressDialog(null);
    }


    /**
     * 启动界面
     */
    protected void startAct(Class<?> cls) {
        Intent it = new Intent(this, cls);
        startAct(it);
    }

    protected void startAct(Intent intent) {
        startActivity(intent);
    }

    @Override
    public void finish() {
        super.finish();
    }

    /**
     * 显示提示对话框
     */
    public DialogFactory showDialog(Object title, Object content, Object buttonLeft, Object buttonRight, int gravity, MyDialogListener val) {
        // Same finishing guard as the progress dialog. Callers may receive null.
        if (!isFinishing()) {
            closeAllDialog();
            mDialogFactory = new DialogFactory(this);
            mDialogFactory.show(title, content, buttonLeft, buttonRight, gravity, val);
        }
        return mDialogFactory;
    }


    public DialogFactory showDialog(Object content, Object buttonLeft, Object buttonRight, MyDialogListener val) {
        return showDialog(null, content, buttonLeft, buttonRight, Gravity.CENTER, val);
    }

    /**
     * Single-button form: the label goes into the left button slot and the right slot is null.
     */
    protected DialogFactory showDialog(Object content, Object buttonRight, MyDialogListener val) {
        return showDialog(null, content, buttonRight, null, Gravity.CENTER, val);
    }

    /**
     * Tip with content only, no buttons and no listener.
     */
    public DialogFactory showDialogTips(Object content) {
        return showDialog(null, content, null, null, Gravity.CENTER, null);
    }

    public DialogFactory showDialogTips(Object title, Object content) {
        return showDialog(title, content, null, null, Gravity.CENTER, null);
    }

    protected DialogFactory showDialogTips(Object content, MyDialogListener val) {
        return showDialog(null, content, null, null, Gravity.CENTER, val);
    }


    /**
     * Only taps on the content view itself trigger hideSoftKeyboard. A child that handles its own
     * clicks keeps the event.
     */
    protected void initSoftKeyboard() {
        //点击其他空白位置时，隐藏软键盘
        getContentView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideSoftKeyboard();
            }
        });
    }

    /**
     * 初始化状态栏的颜色
     */
    protected void initImmersion() {
        // Returning false from isStatusBarEnabled skips ImmersionBar entirely.
        if (isStatusBarEnabled()) {
            createStatusBarConfig().init();
        }
    }

    /**
     * 创建状态栏配置
     */
    protected ImmersionBar createStatusBarConfig() {
        // Override to change the chain. initImmersion calls init on whatever is returned.
        return ImmersionBar.with(this)
                // 状态栏字体是否为深色
                .statusBarDarkFont(isStatusBarDarkFont())
                // 指定导航栏背景颜色
                .navigationBarColor(com.lt.widget.R.color.white)
                // 状态栏字体和导航栏内容自动变色
                .autoDarkModeEnable(true, 0.2f);
    }


    /**
     * 沉浸式顶部视图，子类可重写
     */
    public View getImmersionTopView() {
        // Override to return another view, or null to skip the top padding.
        return findViewById(R.id.top_view);
    }

    /**
     * 沉浸式底部视图，子类可重写
     */
    protected View getImmersionBottomView() {

        // Override to return another view, or null to skip the bottom padding.
        return findViewById(R.id.bottom_view);
    }

    /**
     * 获取权限的名称
     */
    protected String getPermName(List<IPermission> deniedList) {
        // Appends one bracketed label per recognised permission in list order. Fine and coarse
        // location share a label, so denying both adds it twice. Unrecognised permissions add
        // nothing, and an empty list yields no label.
        String permName = "";
        for (IPermission permission : deniedList) {
            if (Manifest.permission.CAMERA.equals(permission.getPermissionName())) {
                permName += "[相机]";
            } else if (Manifest.permission.MANAGE_EXTERNAL_STORAGE.equals(permission.getPermissionName())) {
                permName += "[存储权限]";
            } else if (Manifest.permission.ACCESS_FINE_LOCATION.equals(permission.getPermissionName()) || Manifest.permission.ACCESS_COARSE_LOCATION.equals(permission.getPermissionName())) {
                permName += "[定位权限]";
            }
        }
        return permName;
    }

    /**
     * 显示权限被拒绝的Dialog
     */
    protected void showPermSettingDialog(final List<IPermission> deniedList) {
        // The only button sits in the left slot (see the three-argument showDialog). Its click
        // opens the system settings page for the denied permissions through XXPermissions.
        showDialog(getPermName(deniedList) + "权限被永久拒绝授权，请手动打开权限", "前往设置", null, new MyDialogListener() {
            @Override
            public void onClickLeftButton() {
                // 跳转到应用权限设置页面
                XXPermissions.startPermissionActivity(BaseActivityCommon.this, deniedList);
            }
        });
    }

    /**
     * Applied in initView. Override to allow other orientations.
     */
    protected int getOrientation() {
        return ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
    }

    /**
     * 是否可以实现沉浸式，默认为true
     */
    protected boolean isStatusBarEnabled() {
        return true;
    }

    /**
     * 是否使用状态栏字体深色模式，默认为true
     */
    protected boolean isStatusBarDarkFont() {
        return true;
    }
}
