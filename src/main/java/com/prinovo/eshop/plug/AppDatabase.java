/*
 * Declares the Room database; its three abstract accessors hand out DAOs for browse records,
 * bookmarks and web-manager entries.
 */
package com.prinovo.eshop.plug;

import androidx.room.RoomDatabase;

import com.lorvario.common.db.dao.DcBookmarkDao;
import com.lorvario.common.db.dao.DcBrowseRecordDao;
import com.lorvario.common.db.dao.DcWebManagerDao;

public abstract class AppDatabase extends RoomDatabase {

    public abstract DcBrowseRecordDao browseRecordDao();

    public abstract DcBookmarkDao bookmarkDao();

    public abstract DcWebManagerDao webManagerDao();

}
