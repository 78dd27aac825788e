/*
 * Shows and drives a share panel for one ShareInfo, built through ShareDialogBuilder. performShare
 * loads a small thumbnail with Glide on an io thread, saves it to app storage and records its path
 * in the ShareInfo. Then, on the main thread, it either calls one share target directly or opens
 * the panel. Panel buttons reach onClick, which uses the same share methods, the system chooser,
 * collect, report or clipboard copy, and then dismisses the panel. Share actions report a string
 * code to the optional callback, and collect toggling updates CollectionStore and posts an
 * IntHolder result on the event bus.
 */
package com.bravero.rehu.data;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.bravero.account.oauth2.qq.QQShare;
import com.bravero.account.oauth2.qq.QzoneShare;
import com.bravero.account.oauth2.weibo.WeiboShareHelper;
import com.bravero.account.oauth2.wxapi.WXShareHelper;
import com.bravero.account.user.ShareInfo;
import com.bravero.account.user.UserSession;
import com.bravero.base_utilities.ImageFileUtils;
import com.bravero.base_utilities.NetworkUtils;
import com.bravero.base_utilities.ScreenUtils;
import com.bravero.base_utilities.ToastUtils;
import com.bravero.hotvideo.R;
import com.bravero.rehu.RehuApi;
import com.bravero.rehu.activity.PhoneLoginActivity;
import com.bravero.rehu.holders.Holders;
import com.bravero.rehu.prefs.CollectionStore;
import com.bumptech.glide.Glide;

import common.utils.eventbus.QEventBus;
import common.utils.model.ModelBase;
import common.utils.net.ServiceFactory;
import common.utils.utils.CommonUtils;
import common.utils.utils.ImageUrlBuilder;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func0;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

import java.io.File;
import java.util.concurrent.ExecutionException;

/**
 * 分享窗口的封装
 */
public class ShareDialog implements View.OnClickListener {

    /**
     * Fields left unset keep Java defaults: shareScene 0, showMore false and callback null.
     * shareInfo must not be null, because the ShareDialog constructor calls methods on it.
     */
    public static class ShareDialogBuilder {
        private Activity activity;
        private ShareInfo shareInfo;
        private int shareScene;
        private boolean showMore;
        private Action1<String> callback;

        public ShareDialogBuilder(Activity activity, ShareInfo shareInfo) {
            this.activity = activity;
            this.shareInfo = shareInfo;
        }

        public ShareDialogBuilder setShareScene(int shareScene) {
            this.shareScene = shareScene;
            return this;
        }

        public ShareDialogBuilder setShowMore(boolean showMore) {
            this.showMore = showMore;
            return this;
        }

        public ShareDialogBuilder setCallback(Action1<String> callback) {
            this.callback = callback;
            return this;
        }

        public ShareDialog build() {
            return new ShareDialog(this);
        }
    }

    Activity activity;
    ShareInfo shareInfo;
    /**
     * Created on the first getShareWindow call and reused after that.
     */
    private common.utils.widget.shareWindow.ShareDialog shareWindow;
    private int shareScene;
    private boolean showMore;
    private Action1<String> callback;

    private ShareDialog(ShareDialogBuilder builder) {
        activity = builder.activity;
        shareInfo = builder.shareInfo;
        this.shareScene = builder.shareScene;
        showMore = builder.showMore;

        // Null title and content become empty strings on the caller's own ShareInfo object. This
        // keeps the concatenation for the system share text from printing "null".
        if (this.shareInfo.getTitle() == null) this.shareInfo.setTitle("");
        if (this.shareInfo.getContent() == null) this.shareInfo.setContent("");

        callback = builder.callback;
    }

    /**
     * Codes 272 to 277 choose the target: 272 is the Wx timeline, 273 the Wx friend, 274 Weibo,
     * 275 Qq, 276 Qzone and 277 opens the panel. Any other code still loads and saves the image,
     * but then does nothing.
     */
    public void performShare(final int shareType) {
        Observable.defer(new Func0<Observable<Bitmap>>() {
            @Override
            public Observable<Bitmap> call() {
                // defer makes the blocking Glide call run at subscription time, so subscribeOn
                // moves it onto an io thread. The emitted bitmap may be null if loading failed.
                return Observable.just(loadBitmap(activity, shareInfo.getImgUrl()));
            }
        }).subscribeOn(Schedulers.io())
                .doOnNext(new Action1<Bitmap>() {
                    @Override
                    public void call(Bitmap bitmap) {
                        // Runs on the io thread before the switch to the main thread. This way
                        // imgPath or the type is already set on shareInfo when the share helpers
                        // read it.
                        saveShareImage(activity, shareInfo, bitmap);
                    }
                }).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Bitmap>() {
                    @Override
                    public void call(Bitmap bitmap) {
                        switch (shareType) {
                            case 272:
                                shareToWxTimeline();
                                break;

                            case 273:
                                shareToWxFriend();
                                break;

                            case 276:
                                shareToQzone();
                                break;

                            case 275:
                                shareToQq();
                                break;

                            case 274:
                                shareToWeibo();
                                break;

                            case 277:
                                getShareWindow();
                                break;

                        }
                    }
                });
    }

    /**
     * Height is 79dp in pixels and width is 1.33 times that. For example, if 79dp converts to
     * 158px, the width is (int)(158 * 1.33) = 210. get() blocks until Glide returns, and
     * interruption or a load failure yields null.
     */
    private static Bitmap loadBitmap(Context context, String url) {
        Bitmap bitmap = null;
        final int h = ScreenUtils.dipToPxInt(79);
        final int w = (int) (h * 1.33);

        try {
            bitmap = Glide.with(context.getApplicationContext()).load(ImageUrlBuilder.buildUrl(url, w, h)).asBitmap().into(w, h).get();
        } catch (InterruptedException | ExecutionException e) {
            e.printStackTrace();
        }
        return bitmap;

    }

    private void saveShareImage(final Activity activity, final ShareInfo shareInfo, final Bitmap bitmap) {
        // Uses the same fixed file name that is passed to saveBitmapQuietly, so imgPath always
        // points at this one file in the app's files directory.
        final File shareImage = activity.getApplicationContext().getFileStreamPath("share_image.jpg");
        if (bitmap != null) {
            ImageFileUtils.saveBitmapQuietly(activity.getApplicationContext(), null, "share_image.jpg", bitmap);
            if (shareImage != null) {
                shareInfo.setImgPath(shareImage.getAbsolutePath());
            }
        } else {
            // Without a bitmap, no image path is set, and the share helpers get type 1 instead.
            shareInfo.setType(1);
        }
    }

    /**
     * The view is inflated and wired only once. Every call re-applies bottom gravity and back-key
     * cancel, then shows the panel.
     */
    final common.utils.widget.shareWindow.ShareDialog getShareWindow() {
        if (shareWindow == null) {
            View view = LayoutInflater.from(activity).inflate(R.layout.layout_share_panel, null);
            view.findViewById(R.id.tv_share_cancel_btn).setOnClickListener(this);
            view.findViewById(R.id.tv_wb).setOnClickListener(this);
            view.findViewById(R.id.tv_wx_friend).setOnClickListener(this);
            view.findViewById(R.id.tv_wx_circle).setOnClickListener(this);
            view.findViewById(R.id.tv_qq).setOnClickListener(this);
            view.findViewById(R.id.tv_qq_zone).setOnClickListener(this);
            view.findViewById(R.id.tv_system).setOnClickListener(this);
            view.findViewById(R.id.tv_report).setOnClickListener(this);
            view.findViewById(R.id.tv_copy_url).setOnClickListener(this);

            // With showMore false, the divider and the extra area are hidden.
            view.findViewById(R.id.view_divider_line).setVisibility(showMore ? View.VISIBLE : View.GONE);
            view.findViewById(R.id.sv_more_area).setVisibility(showMore ? View.VISIBLE : View.GONE);

            TextView collectTv = (TextView) view.findViewById(R.id.tv_collect);
            // The label reads cancel-collect when the scene is 1 or the store already marks this
            // nid as collected.
            collectTv.setText(isCollected(shareScene, shareInfo.getNid()) ? R.string.share_panel_cancel_collect : R.string.share_panel_collect);
            collectTv.setOnClickListener(this);

            shareWindow = new common.utils.widget.shareWindow.ShareDialog(activity, view);
        }
        shareWindow.setGravity(Gravity.BOTTOM);
        // 设置dialog为可返回取消
        shareWindow.setCancelable(true);
        shareWindow.show();
        return shareWindow;
    }

    /**
     * Only reached from onClick, whose views belong to the panel, so shareWindow has already been
     * built.
     */
    private void dismiss() {
        shareWindow.dismiss();
    }

    /**
     * Every click, including the cancel button (which has no branch of its own), ends by
     * dismissing the panel.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_wb) {
            shareToWeibo();

        } else if (id == R.id.tv_wx_friend) {
            shareToWxFriend();

        } else if (id == R.id.tv_wx_circle) {
            shareToWxTimeline();

        } else if (id == R.id.tv_qq) {
            shareToQq();

        } else if (id == R.id.tv_qq_zone) {
            shareToQzone();

        } else if (id == R.id.tv_system) {
            // Passes no path, so sendSystemShare sends text/plain made of the title, the URL and a
            // fixed suffix.
            sendSystemShare(activity, shareInfo.getTitle() + " " + shareInfo.getUrl() + " 来自热乎视频", null);

        } else if (id == R.id.tv_collect) {
            collect(activity, shareScene, shareInfo.getNid());

        } else if (id == R.id.tv_report) {
            report(shareInfo.getNid(), shareInfo.getTitle(), shareInfo.getUrl());

        } else if (id == R.id.tv_copy_url) {
            CommonUtils.copyToClipboard(activity.getApplicationContext(), shareInfo.getUrl());
            // Callback codes by action: Weibo "0", Qzone "2", Wx timeline "5", Wx friend "6", Qq
            // "7" and copy "8". System share, collect and report send no code.
            if (callback != null) callback.call("8");
        }
        dismiss();
    }

    /**
     * With no network, only a toast is shown and the callback does not fire. Otherwise the helper
     * is called and the code is reported right after it returns, without waiting for any result
     * from the helper.
     */
    final void shareToWxTimeline() {
        if (!NetworkUtils.isNetworkAvailable())
            ToastUtils.show(R.string.network_error);
        else {
            // The timeline passes true here, while shareToWxFriend passes false to the same
            // helper. Both pass the application context, but Weibo, Qq and Qzone get the Activity
            // itself.
            WXShareHelper.share(activity.getApplicationContext(), shareInfo, true);
            if (callback != null) callback.call("5");
        }
    }

    final void shareToWxFriend() {
        if (!NetworkUtils.isNetworkAvailable())
            ToastUtils.show(R.string.network_error);
        else {
            WXShareHelper.share(activity.getApplicationContext(), shareInfo, false);
            if (callback != null) callback.call("6");
        }
    }

    final void shareToWeibo() {
        if (!NetworkUtils.isNetworkAvailable())
            ToastUtils.show(R.string.network_error);
        else {
            WeiboShareHelper.share(activity, shareInfo);
            if (callback != null) callback.call("0");
        }
    }

    final void shareToQq() {
        if (!NetworkUtils.isNetworkAvailable())
            ToastUtils.show(R.string.network_error);
        else {
            QQShare.share(activity, shareInfo);
            if (callback != null) callback.call("7");
        }
    }

    final void shareToQzone() {
        if (!NetworkUtils.isNetworkAvailable())
            ToastUtils.show(R.string.network_error);
        else {
            QzoneShare.share(activity, shareInfo);
            if (callback != null) callback.call("2");
        }
    }

    /**
     * 调起系统的分享面板
     *
     * @param pathName 可选参数：图片路径
     */
    private void sendSystemShare(Context context, String info, String pathName) {
        // A path to an existing file sends it as image/jpg. A non-empty path to a missing file
        // leaves the type unset. A null or empty path sends text/plain. The same text goes into
        // the subject, title and body, and NEW_TASK lets a non-Activity context start the chooser.
        Intent intent = new Intent(Intent.ACTION_SEND);
        if (pathName != null && !pathName.equals("")) {
            File f = new File(pathName);
            if (f.exists() && f.isFile()) {
                intent.setType("image/jpg");
                Uri u = Uri.fromFile(f);
                intent.putExtra(Intent.EXTRA_STREAM, u);
            }
        } else {
            intent.setType("text/plain");
        }
        intent.putExtra(Intent.EXTRA_SUBJECT, info);
        intent.putExtra(Intent.EXTRA_TITLE, info);
        intent.putExtra(Intent.EXTRA_TEXT, info);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(Intent.createChooser(intent, "分享到："));
    }

    /**
     * Logged-out users are sent to the phone login screen instead. Otherwise the state flips: for
     * example, with shareScene 1 the item always counts as collected, so this path always calls
     * removeCollect.
     */
    public static void collect(Context context, int shareScene, String nid) {
        if (UserSession.isLoggedOut())
            PhoneLoginActivity.startActivity(context);
        else {
            if (isCollected(shareScene, nid))
                removeCollect(nid);
            else
                addCollect(nid);
        }
    }

    /**
     * Either source is enough. For example, scene 0 with stored state 1 gives true, and scene 0
     * with stored state 0 gives false.
     */
    public static boolean isCollected(int shareScene, String nid) {
        int shareCategory = CollectionStore.getInstance().getCollectState(nid);

        boolean collected = false;
        if (shareScene == 1 || shareCategory == 1) {
            collected = true;
        }
        return collected;
    }

    /**
     * Calls the protocol-11 service on an io thread and handles the reply on the main thread. Null
     * replies are dropped with no toast or event. errno 0 stores state 1 and posts 1; any other
     * errno or a thrown error posts -1, so bus listeners can tell a success from a failure.
     */
    private static void addCollect(final String nid) {
        ServiceFactory.createServiceForProtocol(11, RehuApi.class).incrementCollect(nid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .filter(new Func1<ModelBase, Boolean>() {
                    @Override
                    public Boolean call(ModelBase modelBase) {
                        return modelBase != null;
                    }
                })
                .subscribe(new Action1<ModelBase>() {
                    @Override
                    public void call(ModelBase modelBase) {
                        if (modelBase.getErrno() == 0) {
                            ToastUtils.show("已收藏");
                            CollectionStore.getInstance().saveCollectState(nid, 1);
                            QEventBus.getEventBus().post(new Holders.IntHolder(1));
                        } else {
                            ToastUtils.show("收藏失败");
                            QEventBus.getEventBus().post(new Holders.IntHolder(-1));
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                        ToastUtils.show(R.string.network_error);
                        QEventBus.getEventBus().post(new Holders.IntHolder(-1));
                    }
                });
    }

    /**
     * Mirrors addCollect, but success stores state 0 and posts 0, while failures still post -1.
     */
    private static void removeCollect(final String nid) {
        ServiceFactory.createServiceForProtocol(11, RehuApi.class).decrementCollect(nid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .filter(new Func1<ModelBase, Boolean>() {
                    @Override
                    public Boolean call(ModelBase modelBase) {
                        return modelBase != null;
                    }
                })
                .subscribe(new Action1<ModelBase>() {
                    @Override
                    public void call(ModelBase modelBase) {
                        if (modelBase.getErrno() == 0) {
                            ToastUtils.show("已取消收藏");
                            CollectionStore.getInstance().saveCollectState(nid, 0);
                            QEventBus.getEventBus().post(new Holders.IntHolder(0));
                        } else {
                            ToastUtils.show("取消收藏失败");
                            QEventBus.getEventBus().post(new Holders.IntHolder(-1));
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                        ToastUtils.show(R.string.network_error);
                        QEventBus.getEventBus().post(new Holders.IntHolder(-1));
                    }
                });
    }

    /**
     * Uses createService with no protocol argument. The result is shown only as a toast, and
     * nothing is posted on the event bus or sent to the callback.
     */
    private void report(String nid, String title, String url) {
        ServiceFactory.createService(RehuApi.class).reportNews(nid, title, url)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .filter(new Func1<ModelBase, Boolean>() {
                    @Override
                    public Boolean call(ModelBase modelBase) {
                        return modelBase != null;
                    }
                })
                .subscribe(new Action1<ModelBase>() {
                    @Override
                    public void call(ModelBase modelBase) {
                        ToastUtils.show(modelBase.getErrno() == 0 ? R.string.report_success : R.string.report_failure);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                        ToastUtils.show(R.string.network_error);
                    }
                });
    }

}
