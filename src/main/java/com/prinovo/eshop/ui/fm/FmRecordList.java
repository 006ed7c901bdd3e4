/*
 * Shows a one-column list of browse records and, when one is tapped, asks the host to close and
 * load that record's last URL. The database query runs on a background thread. The result comes
 * back through runOnUiThread before it touches the adapter. An empty result shows a no-data toast.
 */
package com.prinovo.eshop.ui.fm;

import android.os.Message;
import android.view.View;

import com.lorvario.common.db.model.DcBrowseRecord;
import com.lorvario.common.utils.TopBarHelper;
import com.prinovo.eshop.BaseFragmentMy;
import com.prinovo.eshop.R;
import com.prinovo.eshop.databinding.ViewBookmarkListBinding;
import com.prinovo.eshop.plug.DbHelper;
import com.prinovo.eshop.ui.adapter.AdapterBrowseAllRecord;

import java.util.List;

/**
 * Recently browsed pages, newest first, capped at 512 entries; a picked one is loaded.
 */
public class FmRecordList extends BaseFragmentMy<ActFm, ViewBookmarkListBinding> {

    private AdapterBrowseAllRecord mAdapter;

    @Override
    protected void receiveMessage(Message msg) {
    }

    @Override
    protected View getLayoutView() {
        binding = ViewBookmarkListBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    protected void init() {
        getTopBarHelper().setTitle(R.string.last_browse_record);
        getTopBarHelper().setRightVisibility(View.GONE);
        // The back button sends cbFinish and then finishes, the same steps an item tap takes apart
        // from the URL load.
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

        mAdapter = new AdapterBrowseAllRecord(getAttachActivity());
        binding.gvUrl.setNumColumns(1);
        binding.gvUrl.setAdapter(mAdapter);
        binding.gvUrl.setOnItemClickListener((parent, view, position, id) -> {
            DcBrowseRecord record = (DcBrowseRecord) mAdapter.getItem(position);
            // A null item is ignored: nothing is sent and the list stays open.
            if (record != null) {
                sendNotification("cbFinish");
                // Order matters to listeners: cbFinish goes out first, then cbLoadUrl with the
                // record's lastUrl.
                sendNotification("cbLoadUrl", record.lastUrl);
                finish();
            }
        });
        new Thread(() -> {
            // At most 512 records are requested, so a long history is never loaded in full.
            List<DcBrowseRecord> list = DbHelper.getInstance().getBrowseRecordDao().getByUpdateTs(512);
            // The adapter is only changed on the UI thread; getAttachActivity() is called when the
            // query ends, so it must still return the activity then.
            getAttachActivity().runOnUiThread(() -> {
                mAdapter.setData(list);
                if (mAdapter.getCount() == 0) {
                    showToast(R.string.no_data);
                }
            });
        }).start();
    }
}
