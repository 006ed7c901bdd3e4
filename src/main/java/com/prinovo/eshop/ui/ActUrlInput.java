/*
 * Address-entry screen: typed text is either normalised into a URL or turned into a web search
 * URL, and two grids offer saved bookmarks and recent browse records. Both grids are filled from
 * the database on a worker thread in init and on every resume, and each grid's "more" row opens
 * the full list fragment. Any chosen address is broadcast as a "cbLoadUrl" notification and the
 * screen then finishes. The screen also registers for "cbFinish", so another component can close
 * it.
 */
package com.prinovo.eshop.ui;

import android.net.Uri;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.TextView;

import com.lt.system.SystemHelper;
import com.lorvario.common.bean.ResponseInfo;
import com.lorvario.common.db.model.DcBrowseRecord;
import com.prinovo.eshop.BaseActivityMy;
import com.prinovo.eshop.R;
import com.prinovo.eshop.databinding.ActUrlInputBinding;
import com.prinovo.eshop.plug.DbHelper;
import com.prinovo.eshop.ui.adapter.AdapterBrowseRecord;
import com.prinovo.eshop.ui.fm.ActFm;
import com.prinovo.eshop.ui.fm.FmBookmarkList;
import com.prinovo.eshop.ui.fm.FmRecordList;
import com.prinovo.eshop.xeApp;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.List;

public class ActUrlInput extends BaseActivityMy {

    private ActUrlInputBinding binding;
    /**
     * Both grids use the same adapter class and differ only in the item cap passed to the
     * constructor.
     */
    private AdapterBrowseRecord mAdapterBrowseBookmark;
    private AdapterBrowseRecord mAdapterBrowseRecord;
    /**
     * Each cap is used both as the adapter size and as the limit of the matching database query,
     * so changing one value keeps the grid and the query consistent.
     */
    private final int mMaxBookmark = 8;
    private final int mMaxRecord = 12;

    @Override
    protected void receiveMessage(Message msg) {
        // Request replies are only checked for null here, which shows a generic error; this screen
        // sends no request that needs further handling.
        if (msg.what > 10000) {
            closeAllDialog();
            ResponseInfo response = (ResponseInfo) msg.obj;
            if (response == null) {
                showToast(R.string.error_request);
                return;
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The keyboard is forced open 500 ms after each resume rather than at once, and onPause
        // hides it again.
        _handler.postDelayed(() -> {
            SystemHelper.getInstance().showKeyboard(ActUrlInput.this, binding.etUrlInput, InputMethodManager.SHOW_FORCED);
        }, 500);
        // Reloading on every resume makes changes made in the full list fragments appear when the
        // user returns.
        updateBrowseBookmarkAndRecord();
    }

    @Override
    protected void onPause() {
        super.onPause();
        SystemHelper.getInstance().hideKeyboard(this);
    }

    @Override
    protected View getLayoutView() {
        binding = ActUrlInputBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    public void init() {
        mAdapterBrowseBookmark = new AdapterBrowseRecord(this, mMaxBookmark);
        binding.gvFavorites.setAdapter(mAdapterBrowseBookmark);
        // Both grids share one listener, which tells them apart by the parent view's id.
        binding.gvFavorites.setOnItemClickListener(onItemClickListenerGvLast);
        mAdapterBrowseRecord = new AdapterBrowseRecord(this, mMaxRecord);
        binding.gvLast.setAdapter(mAdapterBrowseRecord);
        binding.gvLast.setOnItemClickListener(onItemClickListenerGvLast);
        binding.viewBookmarkMore.setOnClickListener(v -> {
            // The full list opens only when the grid has items; an empty grid shows a no-data
            // toast instead.
            if (mAdapterBrowseBookmark.getCount() == 0) {
                showToast(R.string.no_data);
                return;
            }
            ActFm.start(this, FmBookmarkList.class);
        });
        binding.viewLastMore.setOnClickListener(v -> {
            if (mAdapterBrowseRecord.getCount() == 0) {
                showToast(R.string.no_data);
                return;
            }
            ActFm.start(this, FmRecordList.class);
        });
        binding.ivBarLeft.setOnClickListener(v -> {
            finish();
        });
        binding.etUrlInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // 搜索、完成、前往、发送
                if (actionId == EditorInfo.IME_ACTION_SEARCH
                        || actionId == EditorInfo.IME_ACTION_DONE
                        || actionId == EditorInfo.IME_ACTION_GO
                        || actionId == EditorInfo.IME_ACTION_SEND) {

                    checkInput();
                    return true;
                }
                // 处理回车按键
                else if (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                    // Only the key-down event of a hardware Enter submits, so a single press does
                    // not submit twice; a key-up event falls through and returns false.
                    if (event.getAction() == KeyEvent.ACTION_DOWN) {
                        checkInput();
                        return true;
                    }
                }
                return false;
            }
        });
        // Registers for the "cbFinish" notification; the cbFinish method at the end of the class
        // has the matching name and closes the screen.
        addNotification("cbFinish");
        updateBrowseBookmarkAndRecord();
    }

    /**
     * A null item is ignored. An item with a host loads its lastUrl. An item with an empty host at
     * position 3 opens the full list, and at any other position it does nothing. Any parent other
     * than the recent-records grid is treated as the bookmark grid.
     */
    public final AdapterView.OnItemClickListener onItemClickListenerGvLast = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            if (parent.getId() == binding.gvLast.getId()) {
                DcBrowseRecord bookmark = (DcBrowseRecord) mAdapterBrowseRecord.getItem(position);
                if (bookmark == null) {
                    return;
                }
                if (!TextUtils.isEmpty(bookmark.host)) {
                    sendToMain(bookmark.lastUrl);
                } else {
                    if (position == 3) {
                        ActFm.start(ActUrlInput.this, FmRecordList.class);
                    }
                }
            } else {
                DcBrowseRecord record = (DcBrowseRecord) mAdapterBrowseBookmark.getItem(position);
                if (record == null) {
                    return;
                }
                if (!TextUtils.isEmpty(record.host)) {
                    sendToMain(record.lastUrl);
                } else {
                    if (position == 3) {
                        ActFm.start(ActUrlInput.this, FmBookmarkList.class);
                    }
                }
            }
        }
    };

    private void checkInput() {
        String url = binding.etUrlInput.getText().toString();
        if (TextUtils.isEmpty(url)) {
            showToast(R.string.hint_url_input);
            return;
        }
        String newUrl = isUrlStrict(url);
        if (newUrl != null) {
            sendToMain(newUrl);
        } else {
            url = "https://www.baidu.com/s?wd=" + Uri.encode(url);
            sendToMain(url);
        }
    }

    private void updateBrowseBookmarkAndRecord() {
        // One worker thread runs both queries in sequence and posts each result to the UI thread
        // as soon as it is loaded, so the adapters are only changed on the UI thread.
        new Thread(() -> {
            //更新书签
            List<DcBrowseRecord> bookmarkList = DbHelper.getInstance().getBookmarkList(mMaxBookmark);
            runOnUiThread(() -> {
                mAdapterBrowseBookmark.setData(bookmarkList);
            });

            //更新最近浏览
            List<DcBrowseRecord> browseRecords = DbHelper.getInstance().getBrowseRecordDao().getByUpdateTs(mMaxRecord);
            runOnUiThread(() -> {
                mAdapterBrowseRecord.setData(browseRecords);
            });
        }).start();
    }

    private String isUrlStrict(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        try {
            if (!url.toLowerCase().startsWith("http://") &&
                    !url.toLowerCase().startsWith("https://") &&
                    !url.toLowerCase().startsWith("ftp://") &&
                    !url.toLowerCase().startsWith("file://") &&
                    url.startsWith("www")) {
                url = "https://" + url;
            }
            // 校验URL格式，不合法时抛出异常
            new URL(url);
            return url;
        } catch (MalformedURLException e) {
            return null;
        }
    }

    private void sendToMain(String url) {
        // The URL is broadcast before this screen finishes, so the listener receives it while the
        // screen is still open.
        xeApp.getInstance().getNotificationCenter().sendNotification("cbLoadUrl", url);
        finish();
    }

    /**
     * The notification payload is ignored; any "cbFinish" notification closes the screen.
     */
    public void cbFinish(Object obj) {
        finish();
    }

}
