/*
 * Builds and shows a bottom share panel for one ShareInfo. A builder collects the options. The
 * constructor fills in missing text and starts a background thread that downloads a thumbnail and
 * saves it to a file. show() fills a three-column grid of items inside a ShareDialog. Each item's
 * listener calls a static on...Click method, which logs a stats event, passes the info to a share
 * helper or routed service, sends a code to shareCallback and closes the panel. Like and dislike
 * state lives in the likeStatus string, which async results update before updateLikeItems redraws
 * the icons.
 */
package common.utils.widget.shareWindow;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bravero.account.oauth2.qq.QQShare;
import com.bravero.account.oauth2.qq.QzoneShare;
import com.bravero.account.oauth2.weibo.WeiboShareHelper;
import com.bravero.account.oauth2.wxapi.WXShareHelper;
import com.bravero.account.user.ShareInfo;
import com.bravero.base_utilities.AppContext;
import com.bravero.base_utilities.BTimeUtils;
import com.bravero.base_utilities.BitmapFileUtils;
import com.bravero.base_utilities.ScreenUtils;
import com.bravero.common.R;
import com.bravero.log.LogUtils;
import com.bravero.router.AppRouter;
import com.bumptech.glide.Glide;
import com.qihoo.sdk.report.QHStatAgent;

import common.service_interface.INewsLikeService;
import common.service_interface.IUserConfigService;
import common.utils.model.ShareItem;
import common.utils.model.news.Result;
import common.utils.net.ApiService;
import common.utils.net.ServiceFactory;
import common.utils.utils.ClipboardUtils;
import common.utils.utils.ImageFileUtils;
import common.utils.utils.ImageUrlBuilder;
import common.utils.utils.StatsUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;

public class ShareManager {
    ShareInfo shareInfo;
    Activity activity;

    /**
     * Replaced by a new list on every buildShareItems call; the adapter is then given that same
     * list object.
     */
    public ArrayList<ShareItem> shareItems;
    private ShareAdapter adapter;
    /**
     * Written by the constructor's background thread; it stays null until the thumbnail arrives,
     * or for good if the load fails.
     */
    private Bitmap shareBitmap;
    /**
     * Called with one code string per action: "6" weixin, "5" circle, "7" qq, "0" weibo, "2"
     * qzone, "8" copy URL.
     */
    rx.functions.Action1 shareCallback = null;
    /**
     * Static, so setting it to false hides the download item for every manager whose items are
     * built afterwards, not just this one.
     */
    public static boolean showDownload = true;
    rx.functions.Action0 downloadCallback = null;
    IUserConfigService.UserConfigListener fontConfig = null;
    rx.functions.Action1 likeCallback = null;
    /**
     * Holds "1", "2" or "3". The constructor turns null into "2", which gives both the like and
     * dislike items their plain icons.
     */
    String likeStatus = null;
    public boolean showMore;
    public boolean showLike;
    public boolean showReport;
    private ShareDialog shareDialog;

    /**
     * Collects options before construction. showMore, showLike and showReport default to true, and
     * every callback defaults to null.
     */
    public static class ShareBuilder {
        private Activity activity;
        private ShareInfo shareInfo;
        private rx.functions.Action1 shareCallback;
        private boolean showMore = true;
        private boolean showLike = true;
        private boolean showReport = true;
        private rx.functions.Action0 downloadCallback;
        private IUserConfigService.UserConfigListener fontConfig;
        private rx.functions.Action1 likeCallback;
        private String likeStatus;

        public ShareBuilder(Activity activity, ShareInfo shareInfo) {
            this.activity = activity;
            this.shareInfo = shareInfo;
        }

        public ShareBuilder setShowReport(boolean showReport) {
            this.showReport = showReport;
            return this;
        }

        public ShareBuilder setShareCallback(rx.functions.Action1 callback) {
            this.shareCallback = callback;
            return this;
        }

        public ShareBuilder setShowMore(boolean showMore) {
            this.showMore = showMore;
            return this;
        }

        public ShareBuilder setShowLike(boolean showLike) {
            this.showLike = showLike;
            return this;
        }

        /**
         * Status and callback are set together. After each successful like or dislike, the
         * callback receives the new status string.
         */
        public ShareBuilder setLikeStatus(String likeStatus, rx.functions.Action1<String> likeCallback) {
            this.likeStatus = likeStatus;
            this.likeCallback = likeCallback;
            return this;
        }

        public ShareBuilder setDownloadCallback(rx.functions.Action0 downloadCallback) {
            this.downloadCallback = downloadCallback;
            return this;
        }

        public ShareManager build(){
            return new ShareManager(this);
        }

    }

    /**
     * Private, so instances come only from ShareBuilder.build().
     */
    private ShareManager(ShareBuilder builder) {
        activity = builder.activity;
        shareInfo = builder.shareInfo;
        // A null title or content becomes an empty string, so later joins never contain the word
        // null. For example, onMoreClick would otherwise build "null <url> 来自示例应用".
        if (shareInfo.getTitle() == null) {
            shareInfo.setTitle("");
        }
        if (shareInfo.getContent() == null) {
            shareInfo.setContent("");
        }
        shareCallback = builder.shareCallback;
        downloadCallback = builder.downloadCallback;
        fontConfig = builder.fontConfig;
        likeCallback = builder.likeCallback;
        likeStatus = builder.likeStatus;
        this.showMore = builder.showMore;
        this.showLike = builder.showLike;
        this.showReport = builder.showReport;
        if (null == likeStatus) {
            likeStatus = "2";
        }
        // The thumbnail fetch blocks on the network, so it runs on a plain thread. shareBitmap and
        // the ShareInfo fields are written from that thread while the panel may already be on
        // screen.
        new Thread() {
            @Override
            public void run() {
                try {
                    if (!TextUtils.isEmpty(shareInfo.getImgUrl())) {
                        shareBitmap = loadShareThumbnail(activity, shareInfo.getImgUrl());
                    } else {
                        //无分享图
                        shareInfo.setImgPath(ImageFileUtils.getCachedImageAbsolutePath(shareInfo.getImgPath()));
                        // On this branch shareBitmap stays null, so saveShareImage below sets type
                        // 1 again.
                        shareInfo.setType(1);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Runs even after an exception. In that case shareBitmap is still null, so the
                // info falls back to type 1.
                saveShareImage(activity, shareInfo, shareBitmap);
            }
        }.start();
    }

    /**
     * Blocks the calling thread until Glide delivers the bitmap, so callers must run off the main
     * thread. Returns null if the load is interrupted or fails. The URL asks the server for the
     * same size that Glide decodes to.
     */
    public static Bitmap loadShareThumbnail(Context context, String url) {
        Bitmap res = null;

        // The height is 1.33 times the width. At a density of 2.0 that gives 158 px wide and
        // (int)(158 * 1.33) = 210 px high. Both calls below take width before height.
        final int thumbnailWidth = ScreenUtils.dipToPxInt(79.0F);
        final int thumbnailHeight = (int)(thumbnailWidth * 1.33);
        final String finalUrl = ImageUrlBuilder.build(url, thumbnailWidth, thumbnailHeight);
        try {
            res = (Bitmap) Glide.with(context.getApplicationContext())
                    .load(finalUrl)
                    .asBitmap()
                    .into(thumbnailWidth, thumbnailHeight)
                    .get();
        } catch (InterruptedException | ExecutionException e) {
            e.printStackTrace();
        }

        return res;
    }

    /**
     * Writes the bitmap under one fixed file name in the app's files directory, so each manager
     * overwrites the same file, then points the info's image path at that file. With no bitmap, it
     * only sets type 1.
     */
    private void saveShareImage(Activity activity, final ShareInfo info, Bitmap bitmap) {
        final File jpg = activity.getApplicationContext().getFileStreamPath("discovery_share_image.jpg");
        if (bitmap != null) {
            BitmapFileUtils.saveBitmap(activity.getApplicationContext(), null, "discovery_share_image.jpg", bitmap);
            if (jpg != null) {
                final String mainThumbnailPath2 = jpg.getAbsolutePath();
                info.setImgPath(mainThumbnailPath2);
            }
        } else {
            info.setType(1);
        }

    }

    /**
     * StatsDefaults.UNSET chooses the event name: 0, 1, 3 and 4 each map to a name, and any other
     * value logs nothing. The number sent with it is this platform's index, 1 here; the handlers
     * below use 2 to 6 in order.
     */
    static void onWeixinClick(ShareManager manager, View view) {
        switch (StatsUtils.StatsDefaults.UNSET) {
            case 0:
                QHStatAgent.onEvent(AppContext.get(), "news_share", 1);
                break;
            case 1:
                QHStatAgent.onEvent(AppContext.get(), "video_share", 1);
                break;
            case 3:
                QHStatAgent.onEvent(AppContext.get(), "follow_news_share", 1);
                break;
            case 4:
                QHStatAgent.onEvent(AppContext.get(), "channellist_share", 1);
                break;
            default:
                break;
        }
        // The boolean picks the target: false here, true in onCircleClick.
        WXShareHelper.share(manager.activity.getApplicationContext(), manager.shareInfo, false);
        manager.reportShare("weixin");
        if (manager.shareCallback != null) {
            manager.shareCallback.call("6");
        }
        manager.dismissSharePanel();
    }

    /**
     * Same flow as onWeixinClick with index 2, the true target flag and callback code "5".
     */
    static void onCircleClick(ShareManager manager, View view) {
        switch (StatsUtils.StatsDefaults.UNSET) {
            case 0:
                QHStatAgent.onEvent(AppContext.get(), "news_share", 2);
                break;
            case 1:
                QHStatAgent.onEvent(AppContext.get(), "video_share", 2);
                break;
            case 3:
                QHStatAgent.onEvent(AppContext.get(), "follow_news_share", 2);
                break;
            case 4:
                QHStatAgent.onEvent(AppContext.get(), "channellist_share", 2);
                break;
            default:
                break;
        }
        WXShareHelper.share(manager.activity.getApplicationContext(), manager.shareInfo, true);
        manager.reportShare("circle");
        if (manager.shareCallback != null) {
            manager.shareCallback.call("5");
        }
        manager.dismissSharePanel();
    }

    /**
     * Unlike the other share handlers, this one checks the info first. A null info is logged and
     * the panel still closes. An empty URL is logged and returns early, which leaves the panel
     * open with nothing reported or called back.
     */
    static void onQqClick(ShareManager manager, View view) {
        switch (StatsUtils.StatsDefaults.UNSET) {
            case 0:
                QHStatAgent.onEvent(AppContext.get(), "news_share", 3);
                break;
            case 1:
                QHStatAgent.onEvent(AppContext.get(), "video_share", 3);
                break;
            case 3:
                QHStatAgent.onEvent(AppContext.get(), "follow_news_share", 3);
                break;
            case 4:
                QHStatAgent.onEvent(AppContext.get(), "channellist_share", 3);
                break;
            default:
                break;
        }
        if (manager.shareInfo == null) {
            LogUtils.log("ShareInfo", "null");
        } else {
            if (TextUtils.isEmpty(manager.shareInfo.getUrl())) {
                LogUtils.log("ShareInfo", "url为空");
                return;
            }
            QQShare.share(manager.activity, manager.shareInfo);
            manager.reportShare("qq");
            if (manager.shareCallback != null) {
                manager.shareCallback.call("7");
            }
        }
        manager.dismissSharePanel();
    }

    /**
     * The weibo and qzone helpers receive the activity itself, not the application context.
     */
    static void onWeiboClick(ShareManager manager, View view) {
        switch (StatsUtils.StatsDefaults.UNSET) {
            case 0:
                QHStatAgent.onEvent(AppContext.get(), "news_share", 4);
                break;
            case 1:
                QHStatAgent.onEvent(AppContext.get(), "video_share", 4);
                break;
            case 3:
                QHStatAgent.onEvent(AppContext.get(), "follow_news_share", 4);
                break;
            case 4:
                QHStatAgent.onEvent(AppContext.get(), "channellist_share", 4);
                break;
            default:
                break;
        }
        WeiboShareHelper.share(manager.activity, manager.shareInfo);
        manager.reportShare("weibo");
        if (manager.shareCallback != null) {
            manager.shareCallback.call("0");
        }
        manager.dismissSharePanel();
    }

    static void onQzoneClick(ShareManager manager, View view) {
        switch (StatsUtils.StatsDefaults.UNSET) {
            case 0:
                QHStatAgent.onEvent(AppContext.get(), "news_share", 5);
                break;
            case 1:
                QHStatAgent.onEvent(AppContext.get(), "video_share", 5);
                break;
            case 3:
                QHStatAgent.onEvent(AppContext.get(), "follow_news_share", 5);
                break;
            case 4:
                QHStatAgent.onEvent(AppContext.get(), "channellist_share", 5);
                break;
            default:
                break;
        }
        QzoneShare.share(manager.activity, manager.shareInfo);
        manager.reportShare("qzone");
        if (manager.shareCallback != null) {
            manager.shareCallback.call("2");
        }
        manager.dismissSharePanel();
    }

    /**
     * Copying is not passed to reportShare, so no share-count request is sent; only the stats
     * event and callback code "8" follow.
     */
    static void onCopyUrlClick(ShareManager manager, View view) {
        switch (StatsUtils.StatsDefaults.UNSET) {
            case 0:
                QHStatAgent.onEvent(AppContext.get(), "news_share", 6);
                break;
            case 1:
                QHStatAgent.onEvent(AppContext.get(), "video_share", 6);
                break;
            case 3:
                QHStatAgent.onEvent(AppContext.get(), "follow_news_share", 6);
                break;
            case 4:
                QHStatAgent.onEvent(AppContext.get(), "channellist_share", 6);
                break;
            default:
                break;
        }
        ClipboardUtils.copy(manager.activity.getApplicationContext(), manager.shareInfo.getUrl());
        if (manager.shareCallback != null) {
            manager.shareCallback.call("8");
        }
        manager.dismissSharePanel();
    }

    /**
     * Sends "3" when the item is already liked and "1" otherwise; for example, status "2" sends
     * "1" and status "1" sends "3". The result arrives later in onLikeResult. The panel closes
     * through dismissDelayed, not at once.
     */
    static void onLikeClick(ShareManager manager, View view) {
        AppRouter.getService("info", "news_like_service", INewsLikeService.class)
                .feedback(manager.shareInfo.getNid(), manager.shareInfo.getUrl(), "1".equals(manager.likeStatus) ? "3" : "1")
                .subscribe(LikeAction.create(manager), LikeErrorAction.getInstance());
        manager.dismissDelayed();
    }

    /**
     * On success, the status toggles: "1" becomes "2", and "2" or "3" becomes "1". A failed
     * request changes nothing. The like stats event fires only when the new status is "1".
     */
    static void onLikeResult(ShareManager manager, Boolean success) {
        if (success) {
            manager.likeStatus = "1".equals(manager.likeStatus) ? "2" : "1";
            if (manager.likeCallback != null) {
                manager.likeCallback.call(manager.likeStatus);
            }
            manager.updateLikeItems();
            if ("1".equals(manager.likeStatus)) {
                switch (StatsUtils.StatsDefaults.UNSET) {
                    case 0:
                        QHStatAgent.onEvent(AppContext.get(), "news_like", manager.shareInfo.getNid(), 1);
                        break;
                    case 4:
                        QHStatAgent.onEvent(AppContext.get(), "channellist_news_like",
                                manager.shareInfo.getNid(), 1);
                        break;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * Mirrors onLikeClick: sends "4" when the item is already disliked ("3") and "2" otherwise.
     */
    static void onDislikeClick(ShareManager manager, View view) {
        AppRouter.getService("info", "news_like_service", INewsLikeService.class)
                .feedback(manager.shareInfo.getNid(), manager.shareInfo.getUrl(), "3".equals(manager.likeStatus) ? "4" : "2")
                .subscribe(DislikeAction.create(manager), DislikeErrorAction.getInstance());
        manager.dismissDelayed();
    }

    /**
     * On success, "3" becomes "2" and any other value becomes "3", so a dislike replaces a like;
     * for example, "1" becomes "3". The dislike event fires only on a new "3".
     */
    static void onDislikeResult(ShareManager manager, Boolean success) {
        if (success) {
            manager.likeStatus = "3".equals(manager.likeStatus) ? "2" : "3";
            if (manager.likeCallback != null) {
                manager.likeCallback.call(manager.likeStatus);
            }
            manager.updateLikeItems();
            if ("3".equals(manager.likeStatus)) {
                switch (StatsUtils.StatsDefaults.UNSET) {
                    case 0:
                        QHStatAgent.onEvent(AppContext.get(), "news_dislike", manager.shareInfo.getNid(), 1);
                        break;
                    case 4:
                        QHStatAgent.onEvent(AppContext.get(), "channellist_news_dislike",
                                manager.shareInfo.getNid(), 1);
                        break;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * Only case 0 logs a stats event here. The report is sent whatever that value is.
     */
    static void onReportClick(ShareManager manager, View view) {
        switch (StatsUtils.StatsDefaults.UNSET) {
            case 0:
                QHStatAgent.onEvent(AppContext.get(), "news_report", manager.shareInfo.getNid(), 1);
                break;
            default:
                break;
        }
        AppRouter.getService("info", "news_like_service", INewsLikeService.class)
                .report(manager.shareInfo.getNid(), manager.shareInfo.getTitle(), manager.shareInfo.getUrl())
                .subscribe(NewsReportAction.getInstance(), NewsReportErrorAction.getInstance());
        manager.dismissSharePanel();
    }

    static void onReportResult(Boolean success) {
        if (success) {}
    }

    /**
     * Without a download callback, the click only closes the panel. buildShareItems also leaves
     * the item out in that case.
     */
    static void onDownloadClick(ShareManager manager, View view) {
        if (manager.downloadCallback != null) {
            manager.downloadCallback.call();
        }
        manager.dismissSharePanel();
    }

    /**
     * Opens the font settings with fontConfig as the listener, then closes the panel.
     */
    static void onFontSizeClick(ShareManager manager, View view) {
        AppRouter.getService("settings", "config", IUserConfigService.class).showFontSetting(manager.activity, manager.fontConfig);
        manager.dismissSharePanel();
    }

    /**
     * Sends the title, the URL and a fixed suffix as one string through the system chooser. The
     * null image path selects text/plain.
     */
    static void onMoreClick(ShareManager manager, View view) {
        manager.shareViaSystem(manager.activity,
                manager.shareInfo.getTitle() + " " + manager.shareInfo.getUrl() + " 来自示例应用",
                manager.shareInfo.getContent(), null);
        manager.dismissSharePanel();
    }

    /**
     * Finds the like and dislike items by comparing titles with the localized strings, so those
     * titles must match what buildShareItems used. Does nothing until showSharePanel has created
     * the adapter.
     */
    final void updateLikeItems() {
        if (null != adapter) {
            for (int i = 0; i < shareItems.size(); i++) {
                ShareItem item = shareItems.get(i);
                if (item.getTitle().equals(activity.getString(R.string.share_like))) {
                    // Only "1" shows the liked icon; every other value restores the plain like
                    // icon.
                    switch (likeStatus) {
                        case "1":
                            item.setImage(R.drawable.share_already_like_selector);
                            break;
                        case "2":
                        case "3":
                        default:
                            item.setImage(R.drawable.share_like_selector);
                            break;
                    }
                }
                if (item.getTitle().equals(activity.getString(R.string.share_dislike))) {
                    // Only "3" shows the disliked icon; every other value restores the plain
                    // dislike icon.
                    switch (likeStatus) {
                        case "3":
                            item.setImage(R.drawable.share_already_dislike_selector);
                            break;
                        case "2":
                        case "1":
                        default:
                            item.setImage(R.drawable.share_dislike_selector);
                            break;
                    }
                }
                adapter.notifyDataSetChanged();
            }

        }
    }

    /**
     * Items are rebuilt on every call, so changes such as showDownload appear on the next show.
     * The like-status request starts after the panel is visible, and its result redraws the icons
     * through onLikeStatusLoaded.
     */
    public void show() {
        buildShareItems();
        showSharePanel();
        if (showLike) {
            AppRouter.getService("info", "news_like_service", INewsLikeService.class)
                    .getNewsAustere(shareInfo.getNid())
                    .subscribe(NewsAustereAction.create(this), NewsAustereErrorAction.getInstance());
        }
    }

    /**
     * Stores whatever status the service returned, then redraws the like and dislike icons.
     */
    static void onLikeStatusLoaded(ShareManager manager, String status) {
        manager.likeStatus = status;
        manager.updateLikeItems();
    }

    /**
     * The dialog and adapter are created on the first show only. Later calls give the adapter the
     * newly built list, because buildShareItems replaces shareItems with a new ArrayList and does
     * not edit the old one.
     */
    private void showSharePanel() {

        if (null == shareDialog) {
            View dialogView = LayoutInflater.from(activity).inflate(R.layout.layout_share_show, null);
            RecyclerView sharePanel = (RecyclerView)dialogView.findViewById(R.id.collection_view);
            // Three columns, vertical, matching the one-third cell width set in onBindViewHolder.
            sharePanel.setLayoutManager(new GridLayoutManager(activity, 3, GridLayoutManager.VERTICAL, false));
            adapter = new ShareAdapter(activity, shareItems);
            sharePanel.setAdapter(adapter);
            shareDialog = new ShareDialog(activity,dialogView);
        } else {
            adapter.items = shareItems;
            adapter.notifyDataSetChanged();
        }
        // Gravity and width are applied on every show, replacing the dialog's centred default.
        shareDialog.setGravity(Gravity.BOTTOM);
        shareDialog.setMatchParentWidth(true);
        shareDialog.show();

    }

    /**
     * Grid order: the six share targets (only with a non-empty URL), like, dislike, report,
     * download, font size, more. With an empty URL and every option off, the list is empty.
     */
    private void buildShareItems() {
        shareItems = new ArrayList<>();
        if (null != shareInfo && !TextUtils.isEmpty(shareInfo.getUrl())) {
            shareItems.add(new ShareItem(activity.getString(R.string.share_weixin), R.drawable.share_weixin_selector, weixinListener));
            shareItems.add(new ShareItem(activity.getString(R.string.share_circle), R.drawable.share_circle_selector, circleListener));
            shareItems.add(new ShareItem(activity.getString(R.string.share_qq), R.drawable.share_qq_selector, qqListener));
            shareItems.add(new ShareItem(activity.getString(R.string.share_weibo), R.drawable.share_weibo_selector, weiboListener));
            shareItems.add(new ShareItem(activity.getString(R.string.share_qzone), R.drawable.share_qzone_selector, qzoneListener));
            shareItems.add(new ShareItem(activity.getString(R.string.copy_url), R.drawable.share_more_selector, copyUrlListener));
        }

        if (showLike) {
            int likeRes = R.drawable.share_like_selector;
            int dislikeRes = R.drawable.share_dislike_selector;
            // Status "2" keeps both default icons, and so does any value no case matches.
            switch (likeStatus) {
                case ("1"):
                    likeRes = R.drawable.share_already_like_selector;
                    dislikeRes = R.drawable.share_dislike_selector;
                    break;
                case ("2"):
                    break;
                case ("3"):
                    likeRes = R.drawable.share_like_selector;
                    dislikeRes = R.drawable.share_already_dislike_selector;
                    break;
            }
            shareItems.add(new ShareItem(activity.getString(R.string.share_like), likeRes, likeListener));
            shareItems.add(new ShareItem(activity.getString(R.string.share_dislike), dislikeRes, dislikeListener));
        }

        if (showReport) {
            shareItems.add(new ShareItem(activity.getString(R.string.share_report), R.drawable.share_report_selector, reportListener));
        }

        if (downloadCallback != null && showDownload) {
            shareItems.add(new ShareItem(activity.getString(R.string.share_download), R.drawable.share_download_selector, downloadListener));
        }

        if (fontConfig != null) {
            shareItems.add(new ShareItem(activity.getString(R.string.settings_item_font_size), R.drawable.font_setting_selector, fontSizeListener));
        }

        if (showMore){
            shareItems.add(new ShareItem(activity.getString(R.string.share_more), R.drawable.share_system_selector, moreListener));
        }
    }

    /**
     * Skipped when the panel was never shown, because shareDialog is still null.
     */
    final void dismissSharePanel() {
        if (null != activity && null != shareDialog) {
            shareDialog.dismiss();
        }
    }

    /**
     * new Handler() binds to the calling thread's looper; clicks arrive on the main thread.
     * DismissPanelRunnable for this manager runs after 1000 ms.
     */
    final void dismissDelayed() {
        if (null != activity && null != shareDialog) {
            new Handler().postDelayed(DismissPanelRunnable.create(this), 1000);
        }
    }

    /**
     * A null or empty path gives a plain-text intent. A path to an existing file gives image/jpg
     * with that file as EXTRA_STREAM. The subject string fills the subject, title and text extras.
     */
    public void shareViaSystem(Context context, String subject, String text, String imgPath) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        if (imgPath == null || imgPath.equals("")) {
            intent.setType("text/plain");
        } else {
            File f = new File(imgPath);
            if (f != null && f.exists() && f.isFile()) {
                intent.setType("image/jpg");
                Uri u = Uri.fromFile(f);
                intent.putExtra(Intent.EXTRA_STREAM, u);
            }
        }
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        intent.putExtra(Intent.EXTRA_TITLE, subject);
        intent.putExtra(Intent.EXTRA_TEXT, subject);
        // NEW_TASK lets a context that is not an Activity start the chooser.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(Intent.createChooser(intent, "分享到:"));
    }

    /**
     * Logs the platform event, then posts the share to the API. Content type 0 is sent as "news"
     * and any other value as "video". The request runs on the IO scheduler, and ShareStatAction
     * receives its result on the main thread.
     */
    final void reportShare(String platform) {

        QHStatAgent.onEvent(activity, "share", "" + platform, 1);
        ApiService apiService = ServiceFactory.createApi();
        String type = (shareInfo.getShareContentType() == 0) ? "news" : "video";
        apiService.shareNews(shareInfo.getUrl(), shareInfo.getNid(), type)
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribeOn(rx.schedulers.Schedulers.io())
                .subscribe(ShareStatAction.getInstance(), ShareStatErrorAction.getInstance());

    }

    static void onShareStatResult(Result result) {}

    /**
     * Field initializers run before the constructor body, so every listener exists before
     * buildShareItems reads it; each one holds this manager.
     */
    View.OnClickListener weixinListener = ShareWeixinListener.create(this);
    View.OnClickListener circleListener = ShareCircleListener.create(this);
    View.OnClickListener qqListener =  ShareQqListener.create(this);
    View.OnClickListener weiboListener =  ShareWeiboListener.create(this);
    View.OnClickListener qzoneListener =  ShareQzoneListener.create(this);
    View.OnClickListener copyUrlListener = CopyUrlListener.create(this);
    View.OnClickListener likeListener =  LikeListener.create(this);
    View.OnClickListener dislikeListener =  DislikeListener.create(this);
    View.OnClickListener reportListener =  ReportListener.create(this);
    View.OnClickListener downloadListener = DownloadListener.create(this);
    View.OnClickListener fontSizeListener = FontSizeListener.create(this);
    View.OnClickListener moreListener = MoreShareListener.create(this);

    class ShareViewHolder extends RecyclerView.ViewHolder {
        TextView tvChannelName;

        public ShareViewHolder(View itemView) {
            super(itemView);
            this.tvChannelName = (TextView) itemView.findViewById(R.id.tv_share_item);
        }
    }

    /**
     * An inner class, so each adapter keeps a reference to its ShareManager. showSharePanel
     * replaces its items field directly.
     */
    public class ShareAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private List<ShareItem> items;
        private Context context;

        public ShareAdapter(Context context, List<ShareItem> items) {
            this.context = context;
            this.items = items;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(context).inflate(R.layout.layout_share_item, parent, false);
            ShareViewHolder viewHolder = new ShareViewHolder(itemView);
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            if (items != null) {
                ShareItem item = items.get(position);
                ((ShareViewHolder) holder).tvChannelName.setText(item.getTitle());
                // Each cell is a third of the screen width to match the three-column grid; for
                // example, a 1080 px screen gives 360 px per cell.
                int width = BTimeUtils.ActivityInfo.getScreenWidth() / 3;
                ((ShareViewHolder) holder).tvChannelName.setLayoutParams(new LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.WRAP_CONTENT));
                ((ShareViewHolder) holder).tvChannelName.setCompoundDrawablesWithIntrinsicBounds(0, item.getImage(), 0, 0);
                ((ShareViewHolder) holder).tvChannelName.setOnClickListener(item.getListener());
            }
        }

        @Override
        public int getItemCount() {
            // A null list shows an empty grid, not an error.
            return items != null ? items.size() : 0;
        }
    }

}
