/*
 * Realm row for one read-news record. gid is the primary key, type and readTime are columns for
 * filtering and sorting, and extraJson holds the whole RefactorNewsItemModel serialized by Gson.
 * Model2DbModel and DbModel2Model convert between the two forms, and the accessors route through
 * realmGet$/realmSet$.
 */
package common.utils.db;

import android.text.TextUtils;

import com.google.gson.Gson;

import common.utils.model.RefactorNewsItemModel;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class ReadNewsItemDbModel extends RealmObject {

    private int type;
    @PrimaryKey
    private String gid;
    /**
     * A boxed Long that the constructor sets to 0, so a new row starts with a time. setReadTime
     * can still store null.
     */
    private Long readTime;
    private String extraJson;

    public ReadNewsItemDbModel() {
        this.realmSet$readTime(0L);
    }

    public void setType(int type) {
        realmSet$type(type);
    }

    public int getType() {
        return realmGet$type();
    }

    public String getGid() {
        return realmGet$gid();
    }

    public void setGid(String gid) {
        realmSet$gid(gid);
    }

    public Long getReadTime() {
        return realmGet$readTime();
    }

    public void setReadTime(Long readTime) {
        realmSet$readTime(readTime);
    }

    public String getExtraJson() {
        return realmGet$extraJson();
    }

    public void setExtraJson(String extraJson) {
        realmSet$extraJson(extraJson);
    }

    /**
     * The type and readTime are copied into their own columns for queries, while the full model
     * also goes into extraJson.
     */
    public static ReadNewsItemDbModel Model2DbModel(RefactorNewsItemModel refactorNewsItemModel) {
        ReadNewsItemDbModel readNewsItemDbModel = null;
        if (refactorNewsItemModel!=null && !TextUtils.isEmpty(refactorNewsItemModel.getGid())) {
            readNewsItemDbModel = new ReadNewsItemDbModel();
            readNewsItemDbModel.setGid(refactorNewsItemModel.getGid());
            readNewsItemDbModel.setReadTime(refactorNewsItemModel.getReadTime());
            readNewsItemDbModel.setType(refactorNewsItemModel.getType());
            readNewsItemDbModel.setExtraJson(new Gson().toJson(refactorNewsItemModel));
        }
        return readNewsItemDbModel;
    }

    /**
     * Reads only extraJson, so the gid, type and readTime columns are not used to build the
     * result. Returns null for a null row or empty JSON.
     */
    public static RefactorNewsItemModel DbModel2Model(ReadNewsItemDbModel readNewsItemDbModel) {
        return (readNewsItemDbModel != null && !TextUtils.isEmpty(readNewsItemDbModel.getExtraJson())) ? new Gson().fromJson(readNewsItemDbModel.getExtraJson(), RefactorNewsItemModel.class) : null;
    }

    public String realmGet$extraJson() {
        return extraJson;
    }

    public String realmGet$gid() {
        return gid;
    }

    public Long realmGet$readTime() {
        return readTime;
    }

    public int realmGet$type() {
        return type;
    }

    public void realmSet$extraJson(String extraJson) {
        this.extraJson = extraJson;
    }

    public void realmSet$gid(String gid) {
        this.gid = gid;
    }

    public void realmSet$readTime(Long readTime) {
        this.readTime = readTime;
    }

    public void realmSet$type(int type) {
        this.type = type;
    }
}
