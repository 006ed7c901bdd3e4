/*
 * Plain holder of a bookmark's URL, name and creation timestamp.
 */
package com.lorvario.common.db.model;

public class DcBookmark {

    public String url;
    public String name;
    public long createdTs;

    public DcBookmark() {
    }
}
