/*
 * Wraps the app's Room database, reached through xeApp.getInstance().DB, behind a lazily created
 * singleton that hands out three DAOs and builds browse-history, bookmark and namespace operations
 * on top of them. Browse records are keyed by host: UpdateInsertBrowseRecord writes on a new
 * background thread under the DbHelper class lock, while the bookmark and namespace methods run on
 * the caller's thread. getBookmarkList joins bookmarks to browse records by the bookmark URL's
 * extracted domain. Three static Migration objects take the dc_web_manager table from schema
 * version 6 up to 11.
 */
package com.prinovo.eshop.plug;

import android.text.TextUtils;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.lt.common.DebugHelper;
import com.lt.common.ListUtils;
import com.lt.common.MatchHelper;
import com.lt.net.NetworkHelper;
import com.lorvario.common.db.dao.DcBookmarkDao;
import com.lorvario.common.db.dao.DcBrowseRecordDao;
import com.lorvario.common.db.dao.DcWebManagerDao;
import com.lorvario.common.db.model.DcBookmark;
import com.lorvario.common.db.model.DcBrowseRecord;
import com.lorvario.common.db.model.DcWebManager;
import com.lorvario.common.utils.ComUtils;
import com.prinovo.eshop.xeApp;

import java.util.ArrayList;
import java.util.List;

public class DbHelper {
    private static DbHelper instance;
    private DbHelper() {}
    /**
     * Creates the helper on first use and returns that object afterwards; it keeps no state of its
     * own, and every DAO is fetched from the application database on each call.
     */
    public static DbHelper getInstance() {
        if (instance == null) {
            synchronized (DbHelper.class) {
                instance = new DbHelper();
            }
        }
        return instance;
    }
    public DcBrowseRecordDao getBrowseRecordDao() {
        return xeApp.getInstance().DB.browseRecordDao();
    }
    public DcBookmarkDao getBookmarkDao() {
        return xeApp.getInstance().DB.bookmarkDao();
    }
    public DcWebManagerDao getWebManagerDao() {
        return xeApp.getInstance().DB.webManagerDao();
    }
    /**
     * 记录或更新浏览记录
     *
     * @param mBR DcBrowseRecord
     */
    public void UpdateInsertBrowseRecord(DcBrowseRecord mBR) {
        // The host is the lookup key, so a record without one cannot be matched and is dropped
        // before any thread starts.
        if (TextUtils.isEmpty(mBR.host)) return;
        if ("about:blank".equals(mBR.host)) return;
        new Thread(() -> {//insert 不在主线程，加此防止主线程堵塞
            // Find-then-insert runs under the class lock, so two concurrent calls for the same
            // host cannot both see null and insert twice.
            synchronized (DbHelper.class) {
            DcBrowseRecord dbBR = getBrowseRecordDao().find(mBR.host);
            if (dbBR == null) {
                // A new host stores the caller's object as it is, stamped with the current time.
                mBR.lastBrowseTs = System.currentTimeMillis();
                getBrowseRecordDao().insertAll(mBR);
            } else {//存在
                // For an existing host the stored row is updated instead, and only non-empty
                // incoming fields overwrite it, so a partial record never blanks saved values.
                dbBR.lastBrowseTs = System.currentTimeMillis();
                // The rel icon is replaced only when the new value is non-empty, passes isUrl and
                // differs from the stored one.
                if (!TextUtils.isEmpty(mBR.relIconUrl) && MatchHelper.getInstance().isUrl(mBR.relIconUrl) &&
                        !mBR.relIconUrl.equals(dbBR.relIconUrl)) dbBR.relIconUrl = mBR.relIconUrl;
                if (!TextUtils.isEmpty(mBR.touchIconUrl) && MatchHelper.getInstance().isUrl(mBR.touchIconUrl) &&
                        !mBR.touchIconUrl.equals(dbBR.touchIconUrl)) {
                    // With no stored touch icon the new one is taken; otherwise
                    // ComUtils.compareTouchUrl picks between the stored and the incoming URL.
                    if (TextUtils.isEmpty(dbBR.touchIconUrl)) {
                        dbBR.touchIconUrl = mBR.touchIconUrl;
                    } else {
                        dbBR.touchIconUrl = ComUtils.compareTouchUrl(dbBR.touchIconUrl, mBR.touchIconUrl);
                    }
                }
                if (!TextUtils.isEmpty(mBR.iconId)) dbBR.iconId = mBR.iconId;
                if (!TextUtils.isEmpty(mBR.name)) dbBR.name = mBR.name;
                // Only the merged row dbBR is written here; mBR itself is not saved in this
                // branch.
                getBrowseRecordDao().update(dbBR);
            }
            }
        }).start();
    }


    public boolean isUrlBookmark(String url) {
        if (TextUtils.isEmpty(url)) return false;
        // Lookup uses the URL passed through getUrlWithoutParam, not the full URL, and any row
        // returned by findLike counts as bookmarked.
        String urlPath = NetworkHelper.getInstance().getUrlWithoutParam(url);
        DebugHelper.e(urlPath);
        DcBookmark dcBookmark = getBookmarkDao().findLike(urlPath);
        return dcBookmark != null;
    }

    /**
     * @return -1 url非法，1 添加新书签 2 删除已存在书签
     */
    public int changeUrlBookmark(String url, String title) {
        // Invalid URLs return -1 before the database is touched.
        if (!MatchHelper.getInstance().isUrl(url)) return -1;
        String urlPath = NetworkHelper.getInstance().getUrlWithoutParam(url);
        DebugHelper.e(urlPath);
        DcBookmark dbBookmark = getBookmarkDao().findLike(urlPath);
        if (dbBookmark == null) {//insert
            dbBookmark = new DcBookmark();
            // The full URL including parameters is stored, while matching in this class is done on
            // the stripped form.
            dbBookmark.url = url;
            dbBookmark.name = title;
            dbBookmark.createdTs = System.currentTimeMillis();
            getBookmarkDao().insertAll(dbBookmark);
            return 1;
        } else {//delete
            // An existing match is removed, so repeated calls toggle the bookmark on and off.
            getBookmarkDao().delete(dbBookmark);
            return 2;
        }
    }

    /**
     * Bookmarks whose domain has no browse record are skipped, so the list can be shorter than
     * limit; an empty or missing DAO result gives an empty list.
     */
    public List<DcBrowseRecord> getBookmarkList(int limit) {
        List<DcBookmark> dbList = getInstance().getBookmarkDao().getByUpdateTs(limit);
        List<DcBrowseRecord> newList = new ArrayList<>();
        if (!ListUtils.isEmpty(dbList)) {
            for (DcBookmark bookmark : dbList) {
                String host = ComUtils.extractDomain(bookmark.url);
                DcBrowseRecord record = getInstance().getBrowseRecordDao().find(host);
                if (record != null) {
                    // These edits only change the returned objects (host and lastUrl both become
                    // the bookmark URL); nothing is written back to the database.
                    record.host = bookmark.url;
                    record.lastUrl = bookmark.url;
                    if (!TextUtils.isEmpty(bookmark.name)) record.name = bookmark.name;
                    newList.add(record);
                }
            }
        }
        return newList;
    }

    public DcWebManager getCurrentNamespace() {
        List<DcWebManager> dbList = getWebManagerDao().getByUpdateTs(1);
        // Returns null when the table is empty.
        return ListUtils.isEmpty(dbList) ? null : dbList.get(0);
    }
    public void saveNamespace(DcWebManager mWM) {
        // The timestamp is refreshed on every save, then upsert writes the row keyed by namespace.
        mWM.lastBrowseTs = System.currentTimeMillis();
        getWebManagerDao().upsert(mWM);
    }


    /**
     * Jumps straight from version 6 to 9 by creating dc_web_manager with namespace as its primary
     * key.
     */
    public static final Migration MIGRATION_6_9 = new Migration(6, 9) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            database.execSQL("CREATE TABLE IF NOT EXISTS `dc_web_manager` (`namespace` TEXT NOT NULL, `settings` TEXT, `version` TEXT, `params` TEXT, `last_browse_ts` INTEGER NOT NULL," +
                    "PRIMARY KEY(`namespace`))");
        }
    };
    public static final Migration MIGRATION_9_10 = new Migration(9, 10) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            // SQLite requires a non-null default when adding a NOT NULL column, so existing rows
            // get an empty url.
            database.execSQL("ALTER TABLE `dc_web_manager` ADD COLUMN url TEXT NOT NULL DEFAULT ''");
        }
    };
    public static final Migration MIGRATION_10_11 = new Migration(10, 11) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            // Same pattern as the 9→10 step: existing rows receive an empty dir_name.
            database.execSQL("ALTER TABLE `dc_web_manager` ADD COLUMN dir_name TEXT NOT NULL DEFAULT ''");
        }
    };

}
