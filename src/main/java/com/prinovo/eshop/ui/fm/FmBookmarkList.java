/*
 * Fragment hosted in ActFm that lists up to 512 bookmarks as tiles. init sets up the top bar and
 * adapter, then updateView reads the bookmarks from DbHelper on a worker thread and hands them to
 * the adapter on the UI thread. Tapping a bookmark posts "cbFinish" and "cbLoadUrl" with its last
 * URL before closing. The back button posts only "cbFinish".
 */
package com.prinovo.eshop.ui.fm;

import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.lorvario.common.db.model.DcBrowseRecord;
import com.prinovo.eshop.BaseFragmentMy;
import com.prinovo.eshop.R;
import com.prinovo.eshop.databinding.ViewBookmarkListBinding;
import com.prinovo.eshop.plug.DbHelper;
import com.lorvario.common.utils.TopBarHelper;
import com.prinovo.eshop.ui.adapter.AdapterBrowseRecord;

import java.util.List;

public class FmBookmarkList extends BaseFragmentMy<ActFm, ViewBookmarkListBinding> {

    @Override
    protected void receiveMessage(Message msg) {
    }

    private AdapterBrowseRecord mAdapter;

    @Override
    protected View getLayoutView() {
        binding = ViewBookmarkListBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    protected void init() {
        getTopBarHelper().setTitle(R.string.favorites);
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

        // The adapter cap matches the 512 passed to getBookmarkList below.
        mAdapter = new AdapterBrowseRecord(getAttachActivity(), 512);
        binding.gvUrl.setAdapter(mAdapter);
        binding.gvUrl.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                DcBrowseRecord record = (DcBrowseRecord) mAdapter.getItem(position);
                // The "more" tile has an empty host and is ignored on tap, as is a position with
                // no record.
                if (record != null && !TextUtils.isEmpty(record.host)) {
                    sendNotification("cbFinish");
                    sendNotification("cbLoadUrl", record.lastUrl);
                    finish();
                }
            }
        });
        updateView();
    }

    private void updateView() {
        // The database read runs off the main thread, and the adapter is updated only on the UI
        // thread through runOnUiThread. An empty result shows a no-data toast.
        new Thread(() -> {
            List<DcBrowseRecord> list = DbHelper.getInstance().getBookmarkList(512);
            getAttachActivity().runOnUiThread(() -> {
                mAdapter.setData(list);
                if (mAdapter.getCount() == 0) {
                    showToast(R.string.no_data);
                }
            });
        }).start();
    }
}
