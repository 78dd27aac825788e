/*
 * Defines the display fields shared by news list view objects and fills them from a news item
 * model in initVo. initVo takes the read time from the local read-history database first and
 * copies text and media fields from the model's data. It formats counts with text suffixes and
 * builds an OverImageTag describing the label drawn over the cover image. Because the class
 * extends ThemedViewObjectBase, binding also reapplies the theme after a night-mode or font-size
 * change.
 */
package common.utils.list_components;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;

import com.bravero.resources.R;
import com.bravero.base_utilities.ActivityTracker;
import com.bravero.base_utilities.NumberFormatUtils;
import com.bravero.common_recyclerview_adapter.registry.AdapterConfig;
import com.bravero.common_recyclerview_adapter.factory.ViewObjectCreator;

import common.utils.db.ReadNewsItemDbHelper;
import common.utils.model.RefactorNewsItemModel;
import common.utils.model.news.TagList;
import common.utils.prefs.UploadStatusPrefs;
import common.utils.utils.CommonUtils;

import java.util.List;

/**
 * Base class for common news vo
 */
public abstract class NewsViewObjectBase<T extends RecyclerView.ViewHolder> extends ThemedViewObjectBase<T> {

    public String title;
    /**
     * First cover URL; set only when the cover list is non-empty, otherwise left as it was.
     */
    public String imgUrl;
    /**
     * Full cover list as given by the model data, possibly null.
     */
    public List<String> pics;
    public String summary;
    /**
     * Formatted participant count with suffix; like comment and watches, it is left unchanged when
     * the source count is empty or "0".
     */
    public String players;
    public String share;
    public String watches;
    public List<TagList> tag_list;
    public String source;
    /**
     * Publish date already formatted by CommonUtils.formatTimestamp.
     */
    public String pdate;
    public String author_img;
    public String comment;
    public String duration;
    public String readers;
    /**
     * Set true for type 3 and 6 items and false for type 17; other types leave it untouched.
     */
    public boolean hasVideo;
    public OverImageTag overImageTag;
    public boolean hasVideoBackup;
    public String videoPath;
    /**
     * Upload status read from UploadStatusPrefs using the item's gid.
     */
    public int uploadStatus;
    /**
     * Starts at 0 and stays 0 when neither the database record nor the model supplies a read time.
     */
    public Long readTime = 0L;

    public NewsViewObjectBase(Context context, Object data, AdapterConfig adapterConfig, ViewObjectCreator creator) {
        super(context, data, adapterConfig, creator);
    }

    /**
     * Both flags default to true and are overwritten from the model data by initVo whenever data
     * is present.
     */
    public boolean has_del = true;
    //是否有后续动作
    public boolean has_more = true;

    /**
     * Fills vo from model; a null model leaves vo untouched, and null data sets only readTime.
     * Fields guarded by emptiness checks keep their prior values when the source is empty.
     */
    public static void initVo(RefactorNewsItemModel model, NewsViewObjectBase vo) {
        if (model != null) {
            //获取本地阅读时间
            RefactorNewsItemModel itemModel = ReadNewsItemDbHelper.QueryByGid(model.getGid());
            // A stored record with a non-zero read time wins; e.g. database 0 and model 1200 give
            // 1200, while database 500 and model 1200 give 500.
            if (itemModel == null || itemModel.getReadTime() == 0) {
                if (model.getReadTime() != null) {
                    vo.readTime = model.getReadTime();
                } else {
                    vo.readTime = 0L;
                }
            } else {
                vo.readTime = itemModel.getReadTime();
            }
            RefactorNewsItemModel.NewsItemInfoModel data = model.getData();
            if (data != null) {
                if (data.getCovers() != null && data.getCovers().size() > 0) {
                    vo.imgUrl = data.getCovers().get(0);
                }
                vo.pics = data.getCovers();
                vo.title = data.getTitle();
                // Empty or "0" counts are skipped; otherwise the count goes through formatCount
                // and gets a text suffix, e.g. comments "1500" become formatCount("1500") followed
                // by the comment suffix.
                if (!TextUtils.isEmpty(data.getComments()) && !data.getComments().equals("0")) {
                    vo.comment = NumberFormatUtils.formatCount(data.getComments()) + "评论";
                }
                if (!TextUtils.isEmpty(data.getPlayers()) && !data.getPlayers().equals("0")) {
                    vo.players = NumberFormatUtils.formatCount(data.getPlayers()) + "人参与";
                }
                if (!TextUtils.isEmpty(data.getWatches()) && !data.getWatches().equals("0")) {
                    vo.watches = NumberFormatUtils.formatCount(data.getWatches()) + "播放";
                }

                // share and readers are copied only when non-empty, unlike source or summary,
                // which are copied even when null.
                if (!TextUtils.isEmpty(data.getShare())) {
                    vo.share = data.getShare();
                }

                vo.source = data.getSource();
                vo.pdate = CommonUtils.formatTimestamp(data.getPdate());
                vo.author_img = data.getAuthor_img();
                vo.tag_list = data.getTag();
                vo.duration = data.getDuration();
                // Overwrites the true defaults of has_del and has_more with the model's flags.
                vo.has_del = data.isDeleteFlag();
                vo.has_more = data.isMoreFlag();
                vo.summary = data.getSummary();
                if (!TextUtils.isEmpty(data.getReaders())) {
                    vo.readers = data.getReaders();
                }
                vo.hasVideoBackup = data.hasVideoBackup();
                vo.videoPath = data.getVideoPath();
                vo.uploadStatus = UploadStatusPrefs.getInstance().getUploadStatus(model.getGid());

                // A fresh tag is built on each call, so any field a branch does not set stays
                // null.
                OverImageTag overImageTag = new OverImageTag();
                // The label depends on the item type; types not listed get an all-null tag unless
                // a subject name is set below.
                switch (model.getType()) {
                    case 2:
                        // An empty or "0" pics_count shows no count text but keeps the background
                        // and icon; e.g. "12" shows 12 next to the icon.
                        if (!TextUtils.isEmpty(data.getPics_count()) && !data.getPics_count().equals("0")) {
                            overImageTag.text = data.getPics_count();
                        } else {
                            overImageTag.text = "";
                        }
                        // ARGB colour string: black at alpha 0x66, a translucent dark backdrop.
                        overImageTag.backgroundColor = "#66000000";
                        // The icon drawable is loaded through ActivityTracker.getContext(), not a
                        // passed-in context.
                        overImageTag.icon = ContextCompat.getDrawable(ActivityTracker.getContext(), R.drawable.icon_zx_tuji);
                        break;

                    case 3:
                        // Type 3 marks the item as video and uses an empty, icon-free translucent
                        // tag.
                        vo.hasVideo = true;
                        overImageTag.text = "";
                        overImageTag.backgroundColor = "#66000000";
                        overImageTag.icon = null;
                        break;

                    case 4:
                        overImageTag.text = "直播中";
                        overImageTag.backgroundColor = "#E53935";
                        overImageTag.icon = null;

                        break;
                    case 5:
                        // Falls back to the literal "专题" label when no subject name is set.
                        if (TextUtils.isEmpty(data.getSubject_name())) {
                            overImageTag.text = "专题";
                        } else {
                            overImageTag.text = data.getSubject_name();
                        }
                        overImageTag.backgroundColor = "#FF9800";
                        overImageTag.icon = null;
                        break;
                    case 6:
                        vo.hasVideo = true;
                        // live_stats 2, 1 and 0 each pick a label; any other value leaves the tag
                        // fields null while hasVideo stays true.
                        if (2 == data.getLive_stats()) {
                            overImageTag.text = "回看";
                            overImageTag.backgroundColor = "#66000000";
                            overImageTag.icon = null;
                        } else if (1 == data.getLive_stats()) {
                            overImageTag.text = "直播中";
                            overImageTag.backgroundColor = "#E53935";
                            overImageTag.icon = null;
                        } else if (0 == data.getLive_stats()) {
                            // Both booking states share the same colour, and only the text
                            // differs: is_book 0 gives "预约", any other value gives "已预约".
                            if (data.getIs_book() == 0) {
                                overImageTag.text = "预约";
                                overImageTag.backgroundColor = "#1194F6";
                                overImageTag.icon = null;
                            } else {
                                overImageTag.text = "已预约";
                                overImageTag.backgroundColor = "#1194F6";
                                overImageTag.icon = null;
                            }
                        }
                        break;
                    case 17:
                        // Type 17 clears hasVideo explicitly, unlike other non-video types, which
                        // leave it unchanged.
                        vo.hasVideo = false;
                        if (2 == data.getLive_stats()) {
                            overImageTag.text = "已结束";
                            overImageTag.backgroundColor = "#66000000";
                            overImageTag.icon = null;
                        } else if (1 == data.getLive_stats()) {
                            overImageTag.text = "直播中";
                            overImageTag.backgroundColor = "#E53935";
                            overImageTag.icon = null;
                        } else if (0 == data.getLive_stats()) {
                            overImageTag.text = "未开始";
                            overImageTag.backgroundColor = "#66000000";
                            overImageTag.icon = null;
                        }
                        break;

                    default:
                        overImageTag.text = null;
                        overImageTag.backgroundColor = null;
                        overImageTag.icon = null;
                }

                // A non-empty subject name overrides every type-specific label with the #FF9800
                // style; e.g. a type 4 item with subject name "X" shows "X" on #FF9800, while
                // hasVideo keeps its type-based value.
                if (!TextUtils.isEmpty(data.getSubject_name())) {
                    overImageTag.text = data.getSubject_name();
                    overImageTag.backgroundColor = "#FF9800";
                    overImageTag.icon = null;
                }

                vo.overImageTag = overImageTag;
            }
        }
    }

    /**
     * Label drawn over a cover: text, a background colour string and an optional icon, any of
     * which may be null.
     */
    public static class OverImageTag {
        public String text;
        public String backgroundColor;
        public Drawable icon;
    }
}
