package common.utils.model;

import com.bravero.info_stream_architecture.cache.KeyedItem;

import common.utils.model.news.TagList;
import common.utils.utils.tracker.EventTracker;
import common.utils.utils.tracker.ItemShownListener;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * One item of a news or video list as the server sends it: ids, kind (type, module), the content
 * in data, the counters in ext and the s_log string that goes along with every tracking event.
 * channelTag, showAvatar and delete are set on the client by the list code and are not sent by
 * the server. Shows and clicks are reported through EventTracker with s_log. Lists that cache items
 * by key (favorites, history) group them by the day they were read.
 */
public class RefactorNewsItemModel implements ItemShownListener, KeyedItem {

    private String gid;
    private int type;
    private int module;
    private String open_url;
    private String s_log;
    private String dislike_state;
    private Long readTime;
    private NewsItemInfoModel data;
    private Ext ext;
    private String channelTag;
    private boolean showAvatar;
    private boolean delete;

    public String getGid() {
        return gid;
    }

    public void setGid(String gid) {
        this.gid = gid;
    }

    public int getType() {
        return type;
    }

    public int getModule() {
        return module;
    }

    public String getOpen_url() {
        return open_url;
    }

    public String getS_log() {
        return s_log;
    }

    public String getDislike_state() {
        return dislike_state;
    }

    public void setDislike_state(String dislike_state) {
        this.dislike_state = dislike_state;
    }

    public Long getReadTime() {
        return readTime;
    }

    public void setReadTime(Long readTime) {
        this.readTime = readTime;
    }

    /** The day it was read (yyyy-MM-dd), the date header of its group; "" when never read. */
    @Override
    public String generateKey() {
        return readTime == null || readTime <= 0 ? "" : new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(readTime));
    }

    public NewsItemInfoModel getData() {
        return data;
    }

    public Ext getExt() {
        return ext;
    }

    public String getChannelTag() {
        return channelTag;
    }

    public void setChannelTag(String channelTag) {
        this.channelTag = channelTag;
    }

    public boolean isShowAvatar() {
        return showAvatar;
    }

    public void setShowAvatar(boolean showAvatar) {
        this.showAvatar = showAvatar;
    }

    public boolean isDelete() {
        return delete;
    }

    public void setDelete(boolean delete) {
        this.delete = delete;
    }

    @Override
    public void onItemShown() {
        EventTracker.reportView(s_log);
    }

    /**
     * Reports the group (the parent item of module 7) that holds this item as shown.
     */
    @Override
    public void onGroupItemShown(RefactorNewsItemModel item) {
        EventTracker.reportView(item.getS_log());
    }

    public void onItemCLicked() {
        EventTracker.reportNewsView(s_log);
    }

    /**
     * Reports a click on this item against the group that holds it.
     */
    public void onGroupItemCLicked(RefactorNewsItemModel item) {
        EventTracker.reportNewsView(item.getS_log());
    }

    /**
     * The content of an item. Counts are display text ("0" or empty when none); pdate is a time
     * stamp as text; live_stats is 0 (not started), 1 (live) or 2 (ended).
     */
    public static class NewsItemInfoModel {

        private List<String> covers;
        private String title;
        private String summary;
        private String source;
        private String source_id;
        private String source_img;
        private String author_img;
        private String duration;
        private String url;
        private String share;
        private String pdate;
        private String comments;
        private String players;
        private String watches;
        private String readers;
        private String pics_count;
        private String subject_name;
        private int live_stats;
        private int is_book;
        private List<TagList> tag;
        private boolean deleteFlag;
        private boolean moreFlag;
        private boolean videoBackup;
        private String videoPath;

        public List<String> getCovers() {
            return covers;
        }

        public String getTitle() {
            return title;
        }

        public String getSummary() {
            return summary;
        }

        public String getSource() {
            return source;
        }

        public String getSource_id() {
            return source_id;
        }

        public String getSource_img() {
            return source_img;
        }

        public String getAuthor_img() {
            return author_img;
        }

        public String getDuration() {
            return duration;
        }

        public String getUrl() {
            return url;
        }

        public String getShare() {
            return share;
        }

        public String getPdate() {
            return pdate;
        }

        public String getComments() {
            return comments;
        }

        public String getPlayers() {
            return players;
        }

        public String getWatches() {
            return watches;
        }

        public String getReaders() {
            return readers;
        }

        public String getPics_count() {
            return pics_count;
        }

        public String getSubject_name() {
            return subject_name;
        }

        public int getLive_stats() {
            return live_stats;
        }

        public int getIs_book() {
            return is_book;
        }

        public List<TagList> getTag() {
            return tag;
        }

        public boolean isDeleteFlag() {
            return deleteFlag;
        }

        public boolean isMoreFlag() {
            return moreFlag;
        }

        public boolean hasVideoBackup() {
            return videoBackup;
        }

        public String getVideoPath() {
            return videoPath;
        }
    }

    /**
     * Counters of an item. compare is the rank trend (1 up, 2 level, 3 down); isDing and
     * isCollect are 1 when the user has liked or collected it.
     */
    public static class Ext {

        private String watches;
        private String position;
        private int compare;
        private int comments;
        private int ding;
        private int isDing;
        private int isCollect;

        public String getWatches() {
            return watches;
        }

        public String getPosition() {
            return position;
        }

        public int getCompare() {
            return compare;
        }

        public int getComments() {
            return comments;
        }

        public int getDing() {
            return ding;
        }

        public int getIsDing() {
            return isDing;
        }

        public int getIsCollect() {
            return isCollect;
        }
    }
}
