/*
 * Gives singleton access to the app database's browse-record and bookmark DAOs, fetched through
 * xeApp's DB field on each call. Browse records are upserted by host on a new background thread.
 * Bookmark checks and toggles run on the calling thread and match URLs with their query parameters
 * removed.
 */
package com.prinovo.eshop.db;

import android.text.TextUtils;

import com.lt.common.DebugHelper;
import com.lt.net.NetworkHelper;
import com.lorvario.common.db.dao.DcBookmarkDao;
import com.lorvario.common.db.dao.DcBrowseRecordDao;
import com.lorvario.common.db.model.DcBookmark;
import com.lorvario.common.db.model.DcBrowseRecord;
import com.lorvario.common.utils.ComUtils;
import com.prinovo.eshop.xeApp;

public class DbHelper {
	private static DbHelper mDbHelper;

	private DbHelper() {

	}

	/**
	 * Creates the instance on the first call and returns that object once it exists.
	 */
	public static DbHelper getInstance() {
		if (mDbHelper == null) {
			synchronized (DbHelper.class) {
				mDbHelper = new DbHelper();
			}
		}
		return mDbHelper;
	}
	public DcBrowseRecordDao getBrowseRecordDao(){
		return xeApp.getInstance().DB.browseRecordDao();
	}
	public DcBookmarkDao getBookmarkDao(){
		return xeApp.getInstance().DB.bookmarkDao();
	}
	// 插入，更新
	public void UpdateInsertBrowseRecord(DcBrowseRecord data) {
		// Records with an empty host or an about:blank page are dropped before any thread starts.
		if (TextUtils.isEmpty(data.host) || "about:blank".equals(data.host)){
			return;
		}

		new Thread(() -> {
			// The class lock makes find-then-insert-or-update one step across calls to this
			// method, so two visits to one new host do not both insert.
			synchronized (DbHelper.class) {
			DcBrowseRecord d = getBrowseRecordDao().find(data.host);
			if (d == null) {
				data.lastBrowseTs = System.currentTimeMillis();
				getBrowseRecordDao().insertAll(data);
			} else {
				d.lastBrowseTs = System.currentTimeMillis();
				if (!TextUtils.isEmpty(data.relIconUrl) && ComUtils.isUrl(data.relIconUrl)
						&& !data.relIconUrl.equals(d.relIconUrl)) {
					d.relIconUrl = data.relIconUrl;
				}

				if (!TextUtils.isEmpty(data.touchIconUrl) && ComUtils.isUrl(data.touchIconUrl)
						&& !data.touchIconUrl.equals(d.touchIconUrl)) {
					// An empty stored touch icon is simply replaced; otherwise
					// ComUtils.compareTouchUrl chooses between the stored and the new URL.
					if (TextUtils.isEmpty(d.touchIconUrl)) {
						d.touchIconUrl = data.touchIconUrl;
					} else {
						d.touchIconUrl =
							ComUtils.compareTouchUrl(d.touchIconUrl, data.touchIconUrl);
					}

				}

				// iconId and name are overwritten only by non-empty values, so a visit lacking
				// them keeps the stored ones.
				if (!TextUtils.isEmpty(data.iconId)) {
					d.iconId = data.iconId;
				}

				if (!TextUtils.isEmpty(data.name)) {
					d.name = data.name;
				}
				getBrowseRecordDao().update(d);
			}
			}
		}).start();
	}

	/**
	 *
	 * @param url  含param 的url
	 * @return 是否已收藏
	 */
	public boolean isUrlBookmark(String url){
		if (TextUtils.isEmpty(url)){
			return false;
		}
		url = NetworkHelper.getInstance().getUrlWithoutParam(url);
		DebugHelper.e(url);
		DcBookmark dcBookmark=getBookmarkDao().findLike(url);
		return dcBookmark!=null;
	}

	/**
	 *  -1. 失败 1. 加 2. 退
	 */
	public int changeUrlBookmark(String url,String webName){
		// Toggles a bookmark. A non-URL gives -1. A miss stores the full URL with its parameters
		// and gives 1. A match for the parameter-free URL is deleted and gives 2.
		if (!ComUtils.isUrl(url)){
			return -1;
		}
		String urlNoParam = NetworkHelper.getInstance().getUrlWithoutParam(url);
		DebugHelper.e(urlNoParam);
		DcBookmark db = getBookmarkDao().findLike(urlNoParam);
		if (db == null) {
			db = new DcBookmark();
			db.url = url;
			db.name = webName;
			db.createdTs = System.currentTimeMillis();
			getBookmarkDao().insertAll(db);
			return 1;
		}else {
			getBookmarkDao().delete(db);
		}
		return 2;
	}

}
