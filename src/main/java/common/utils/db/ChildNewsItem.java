/*
 * Realm table row that maps a child news item's gid to the gid of its parent news item. The public
 * getters and setters route through the realmGet$/realmSet$ accessors, which read and write the
 * two fields directly.
 */
package common.utils.db;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * 与RefactorNewsItemDbModel相对应，用于存储子新闻信息的表。
 */
public class ChildNewsItem extends RealmObject {
    /**
     * gid is the primary key, so each child can be stored with only one parent.
     */
    @PrimaryKey
    private String gid;//当前新闻的id
    /**
     * The migration creates this column as REQUIRED, so a row cannot be saved without a parent
     * gid.
     */
    private String parentGid;//子新闻的父新闻id

    public String getGid() {
        return realmGet$gid();
    }

    public void setGid(String gid) {
        realmSet$gid(gid);
    }

    public String getParentGid() {
        return realmGet$parentGid();
    }

    public void setParentGid(String parentGid) {
        realmSet$parentGid(parentGid);
    }

    public String realmGet$gid() {
        return gid;
    }

    public String realmGet$parentGid() {
        return parentGid;
    }

    public void realmSet$gid(String gid) {
        this.gid = gid;
    }

    public void realmSet$parentGid(String parentGid) {
        this.parentGid = parentGid;
    }
}
