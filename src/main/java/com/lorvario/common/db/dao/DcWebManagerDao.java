/*
 * Declares lookup, count, recent-first listing and write operations, including upsert, for
 * DcWebManager records, with no Room annotations.
 */
package com.lorvario.common.db.dao;

import com.lorvario.common.db.model.DcWebManager;

import java.util.List;

public interface DcWebManagerDao {
    DcWebManager find(String key);

    int count();

    List<DcWebManager> getByUpdateTs(int limit);

    void insertAll(DcWebManager... managers);

    void delete(DcWebManager manager);

    void update(DcWebManager manager);

    void upsert(DcWebManager manager);

    void clear();
}
