/*
 * Floating menu anchored to the bottom-right corner: the last child is the center button and every
 * earlier child is an item stacked above it. Layout places and hides the items. animateItems
 * slides them between the button and their slots and flips the open/closed state, while
 * fadeBackground and a reversed icon animation run alongside. An item tap plays grow or shrink
 * animations and, when the grow ends, passes the view to the listener installed at construction,
 * which routes by the view's tag. Center-button taps go through login and identity checks before
 * live recording opens.
 */
package common.utils.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnticipateInterpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.OvershootInterpolator;
import android.view.animation.ScaleAnimation;
import android.view.animation.Transformation;
import android.view.animation.TranslateAnimation;

import com.bravero.account.user.UserSession;
import com.bravero.app.R;
import com.bravero.base_utilities.NetworkUtils;
import com.bravero.base_utilities.ScreenUtils;
import com.bravero.base_utilities.ToastUtils;
import com.bravero.router.AppRouter;
import com.qihoo.sdk.report.QHStatAgent;

import common.service_interface.IWemediaChannelService;
import common.utils.model.user.WeMediaChannel;
import common.utils.prefs.AppSettings;
import common.utils.utils.CommonUtils;
import common.utils.utils.dialog.DialogUtils;

public class VerticalMenu extends ViewGroup implements View.OnClickListener {

    /**
     * Pixel insets from the right and bottom edges, used when placing the center button and the
     * items.
     */
    private float bottomPadding;
    private float rightPadding;
    /**
     * Flipped only by toggleState. animateItems reads it before flipping to pick the slide
     * direction, and the animation-end callbacks read it after the flip.
     */
    private MenuState state = MenuState.CLOSE;
    /**
     * Assigned during layout; startOpenAnimation and dispatchItemClick dereference it, so they
     * need at least one layout pass first.
     */
    private View centerMenuButton;
    private OnMenuItemClickListener menuItemClickListener;
    Context context;
    /**
     * Every constructor ends here, so the tag-routing item listener is always installed.
     */
    public VerticalMenu(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initMenuClickListener();
    }

    private void setOnMenuItemClickListener(OnMenuItemClickListener menuItemClickListener) {
        this.menuItemClickListener = menuItemClickListener;
    }

    public VerticalMenu(Context context) {
        this(context, null);
    }

    /**
     * The one-argument constructor also passes through here, so both it and this one get 10dp
     * insets.
     */
    public VerticalMenu(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        bottomPadding =  ScreenUtils.dipToPxInt(10f);
        rightPadding =   ScreenUtils.dipToPxInt(10f);
    }

    /**
     * Routes an item tap by its String tag. When the user is logged out, a "live" or "video" tap
     * is recorded as a stats event and the login screen opens whatever the tag. Otherwise "live"
     * repeats the center-button flow, "video" goes straight to the mobile-network check, and
     * "cloud_disk" opens a page carrying the user's info.
     */
    private void initMenuClickListener(){
        setOnMenuItemClickListener(new OnMenuItemClickListener() {
            @Override
            public void onMenuItemClick(View view, int index) {

                if (UserSession.isLoggedOut()) {
                    if (view.getTag().equals("live")) {
                        QHStatAgent.onEvent(context, "zb_live_recorder");
                    } else if (view.getTag().equals("video")) {
                        QHStatAgent.onEvent(context, "zb_live_short");
                    }
                    AppRouter.navigate(getContext(), "settings", "login", null);
                } else if (view.getTag().equals("live")){
                    IWemediaChannelService channelService = AppRouter.getService("wemedia", "channel", IWemediaChannelService.class);
                    if (channelService != null){
                        // The result is observed on the main thread because the callbacks show
                        // toasts and dialogs.
                        channelService.getWemediaChannel(UserSession.getCurrentUser().getReal_uid(), false).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new rx.functions.Action1() {
                            @Override
                            public void call(Object o) {
                                if (o
                                        == null){
                                    ToastUtils.showToast(R.string.net_error);
                                    return;
                                }
                                else {
                                    WeMediaChannel mChannel =
                                            (WeMediaChannel) o;
                                    //需要验证身份
                                    int status = 0;
                                    try {
                                        status
                                                =
                                                Integer.valueOf
                                                        (mChannel.getIdentify_status());
                                    } catch
                                            (Exception ee) {
                                        ee.printStackTrace();
                                    }
                                    // The blocking dialog appears only when the setting is exactly
                                    // "1" and the status is anything but 1. Its confirm button
                                    // opens the authentication page, and cancel has no listener,
                                    // so it only dismisses.
                                    if
                                            ("1".equals(AppSettings.getNeedAuthenticate())&&1!=status) {
                                        DialogUtils.showTwoButtonDialog(context, null,
                                                getResources().getString(R.string.need_authenticate),
                                                getResources().getString(R.string.go_to_authenticate),
                                                new OnClickListener(){
                                                    @Override public void onClick(View v) {
                                                        CommonUtils.openUrlWithUserInfo(context, "https://user.portal.example/auth?&uid=%s&token=%s");
                                                    }
                                                },
                                                getResources().getString(R.string.dialog_button_cancel),
                                                null);
                                    }
                                    else{
                                        confirmMobileNet(getContext(), new rx.functions.Action0() {
                                            @Override
                                            public void call() {
                                                QHStatAgent.onEvent(context, "zb_live_recorder");
                                                AppRouter.navigate(context, "live",
                                                        "live_record", null);
                                            }
                                        });
                                    }
                                }
                            }
                        }, new rx.functions.Action1() {
                            @Override
                            public void call(Object throwable) {
                                ((Throwable) throwable).printStackTrace();
                                ToastUtils.showToast(R.string.net_error);
                            }
                        });
                    }
                }else if (view.getTag().equals("video")){
                    confirmMobileNet(getContext(), new rx.functions.Action0() {
                        @Override
                        public void call() {
                            QHStatAgent.onEvent(context, "zb_live_short");
                            AppRouter.navigate(context, "live", "short_video_recording", null);
                        }
                    });
                }else if (view.getTag().equals("cloud_disk")) {
                    CommonUtils.openUrlWithUserInfo(context, "https://cms.portal.example/?ro=source&ra=lists&uid=%s&token=%s");
                }
            }
        });
    }

    /**
     * On a mobile network the action runs only if the user confirms the dialog; cancel does
     * nothing. On any other network it runs at once.
     */
    private static void confirmMobileNet(final Context context, final rx.functions.Action0 action) {
        if(NetworkUtils.isMobileNetwork()) {
            DialogUtils.showTwoButtonDialog(context, null, context.getString(R.string.dialog_use_mobile_net_record),
                    context.getString(R.string.dialog_button_confirm), new OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            action.call();
                        }
                    },
                    context.getString(R.string.dialog_button_cancel), null);
        } else {
            action .call();
        }
    }

    /**
     * Children are measured so layout can read their measured sizes. The menu's own size comes
     * from the default View measuring of the parent's specs, not from its children.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            View view = getChildAt(i);
            measureChild(view, widthMeasureSpec, heightMeasureSpec);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * Positions are set only when the bounds change. Later layouts keep the items where they are
     * and leave their visibility as the animations set it.
     */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        if (changed) {
            layoutCenterButton();
            int menuItemCount = getChildCount();
            View centerMenu = getChildAt(menuItemCount - 1);// 中间按钮
            for (int i = 0; i < menuItemCount - 1; i++) {
                View item = getChildAt(i);
                if (!isInEditMode()) {
                    // Hiding is skipped in edit mode so the layout preview shows every item.
                    item.setVisibility(View.GONE);// 最初全部隐藏
                }
                int width = item.getMeasuredWidth();
                int height = item.getMeasuredHeight();

                // Items that are ViewGroups shift left so their second child is centered under the
                // button. With a 150px button and a 90px label, offset = |150 - 90| / 2 = 30px.
                // Such items must have at least two children.
                int offset = 0;
                if(item instanceof ViewGroup) {
                    int btnWidth = centerMenu.getMeasuredWidth();
                    int labelWidth = ((ViewGroup)item).getChildAt(1).getMeasuredWidth();
                    offset = Math.abs(btnWidth - labelWidth) / 2;
                }

                int itemLeft = (int) (getMeasuredWidth() - width - rightPadding - offset);
                int itemTop = computeItemTop(item, i);
                item.layout(itemLeft, itemTop, itemLeft + width, itemTop + height);
            }
        }
    }

    @SuppressWarnings("all")
    private int computeTopPadding(){
        return ScreenUtils.dipToPxInt(9f);
    }

    /**
     * Each item gets a slot one item height plus 9dp above the previous one, with the center
     * button taking slot 0, then moves 16dp further up. At density 3, with a 1000px menu and 100px
     * items, index 0 gives top = 1000 - (100 + 27) * 2 - 48 = 698.
     */
    private int computeItemTop(View item, int index) {
        final int height = item.getMeasuredHeight();
        final int topInset =
                getMeasuredHeight() - (height + computeTopPadding()) * (index + 2); // index +
        // 2为加上中心button的
        return -ScreenUtils.dipToPxInt(16f) + topInset;
    }

    /**
     * Pins the last child to the bottom-right corner inside the insets and makes this menu its
     * click handler, so onClick sees its taps.
     */
    private void layoutCenterButton() {
        View view = getChildAt(getChildCount() - 1);
        centerMenuButton = view;
        centerMenuButton.setOnClickListener(this);
        final int width = view.getMeasuredWidth();
        final int height = view.getMeasuredHeight();
        final int left = (int) (getMeasuredWidth() - width - rightPadding);
        final int top = (int) (getMeasuredHeight() - height - bottomPadding);
        view.layout(left, top, left + width, top + height);
    }

    /**
     * Only the view with id_button is handled. A logged-out user is sent to login; otherwise the
     * channel is fetched and the same identity and network checks as the "live" item run before
     * live recording opens.
     */
    @Override
    public void onClick(View view) {
        if (R.id.id_button == view.getId()) {

            if (UserSession.isLoggedOut()) {
                AppRouter.navigate(getContext(), "settings", "login", null);
            } else {
                IWemediaChannelService channelService = AppRouter.getService("wemedia", "channel", IWemediaChannelService.class);
                if (channelService != null){
                    channelService.getWemediaChannel(UserSession.getCurrentUser().getReal_uid(), false).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new rx.functions.Action1() {
                        @Override
                        public void call(Object o) {
                            if (o
                                    == null){
                                ToastUtils.showToast(R.string.net_error);
                                return;
                            }
                            else {
                                WeMediaChannel mChannel =
                                        (WeMediaChannel) o;
                                //需要验证身份
                                int status = 0;
                                try {
                                    status
                                            =
                                            Integer.valueOf
                                                    (mChannel.getIdentify_status());
                                } catch
                                        (Exception ee) {
                                    ee.printStackTrace();
                                }
                                if
                                        ("1".equals(AppSettings.getNeedAuthenticate())&&1!=status) {
                                    DialogUtils.showTwoButtonDialog(context, null,
                                            getResources().getString(R.string.need_authenticate),
                                            getResources().getString(R.string.go_to_authenticate),
                                            new OnClickListener(){
                                                @Override public void onClick(View v) {
                                                    CommonUtils.openUrlWithUserInfo(context, "https://user.portal.example/auth?&uid=%s&token=%s");
                                                }
                                            },
                                            getResources().getString(R.string.dialog_button_cancel),
                                            null);
                                }
                                else{
                                    confirmMobileNet(getContext(), new rx.functions.Action0() {
                                        @Override
                                        public void call() {
                                            QHStatAgent.onEvent(context, "zb_live_recorder");
                                            AppRouter.navigate(context, "live",
                                                    "live_record", null);
                                        }
                                    });
                                }
                            }
                        }
                    }, new rx.functions.Action1() {
                        @Override
                        public void call(Object throwable) {
                            ((Throwable) throwable).printStackTrace();
                            ToastUtils.showToast(R.string.net_error);
                        }
                    });
                }
            }

        }
    }

    /**
     * Opens or closes the menu depending on state, since animateItems flips it. Each call wraps
     * the icon's current interpolator in another ReverseInterpolator, which alternates the
     * direction: for v in [0,1], ||v - 1| - 1| = v, so two wraps give the original curve back.
     * Nothing happens to the icon if no animation is attached to it.
     */
    public void startOpenAnimation(){
        animateItems(250);
        fadeBackground();
        View icon = centerMenuButton.findViewById(R.id.center_menu_plus);
        Animation animation = icon.getAnimation();
        if (animation != null){
            animation.setInterpolator(new ReverseInterpolator(animation.getInterpolator()));
            icon.clearAnimation();
            icon.startAnimation(animation);
        }
    }

    /**
     * 动画启动
     *
     * @param duration 动画时长
     */
    public void animateItems(int duration) {
        // A stats event is recorded on every open and close.
        QHStatAgent.onEvent(context, "zb_live_btn");
        final int childCount = getChildCount();
        for (int i = 0; i < childCount - 1; i++) {
            View item = getChildAt(i);
            // The create_article and cloud_disk items are always hidden and get no animation or
            // click listener.
            if (item.equals(findViewById(R.id.create_article)) || item.equals(findViewById(R.id.cloud_disk))) {
                item.setVisibility(View.GONE);
                continue;
            }
            item.setVisibility(View.VISIBLE);

            final AnimationSet inAnimationSet = new AnimationSet(true);
            final int[] location = new int[2];
            item.getLocationOnScreen(location);

            final int[] centerButtonLocation = new int[2];
            centerMenuButton.getLocationOnScreen(centerButtonLocation);

            Animation temp;// 控制位置的动画
            // Vertical screen distance from the item to the center button. Opening slides the item
            // from the button up to its slot; closing slides it back down.
            final int offset = centerButtonLocation[1] - location[1];
            if (state == MenuState.CLOSE) {// 菜单处于关闭状态
                temp = new TranslateAnimation(0, 0, offset, 0);// 平移动画
                inAnimationSet.setInterpolator(new OvershootInterpolator(1f));// 回弹效果
                item.setClickable(true);
                item.setFocusable(true);
            } else {
                temp = new TranslateAnimation(0, 0, 0, offset);
                inAnimationSet.setInterpolator(new AnticipateInterpolator(1f));// 向后的效果
                item.setClickable(false);
                item.setFocusable(false);
            }
            temp.setFillAfter(true);
            // Later items run longer and start later. With 250ms, i = 2 and five children, the
            // duration is 290ms and the start offset is 2 * 100 / 5 = 40ms (integer division).
            temp.setDuration(duration + i * 20);// 每个动画开启时_时长递增
            temp.setStartOffset(((i * 100)) / childCount);// 动画延时启动

            temp.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    // The center button stays unclickable while any slide runs, so a second toggle
                    // cannot start mid-animation.
                    centerMenuButton.setClickable(false);// 动画过程中不可点击
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    centerMenuButton.setClickable(true);
                    // state has already been flipped by the toggleState below, so CLOSE here means
                    // this run was a closing one and the item should disappear.
                    if (state == MenuState.CLOSE) {
                        item.setVisibility(View.GONE);
                    }
                }
            });

            // index - 1 gives back i, so the dispatched position is the child's index among the
            // items.
            final int index = i + 1;
            inAnimationSet.addAnimation(temp);
            item.startAnimation(inAnimationSet);
            item.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    dispatchItemClick(index - 1);
                    toggleState();
                }
            });
        }
        // The flip happens right after the animations start and before they end, which the end
        // callbacks rely on.
        toggleState();
    }

    /**
     * 点击事件的分发
     *
     * @param position 点击的view的位置
     */
    private void dispatchItemClick(int position) {
        // Only visible items animate. The tapped one grows to twice its size while fading out; the
        // rest shrink and fade. All of them become unclickable.
        final int count = getChildCount();
        for (int i = 0; i < count - 1; i++) {
            final View child = getChildAt(i);
            if (child.getVisibility() == View.VISIBLE) {
                Animation animation;
                if (i == position) { //选中的按钮的动画
                    animation = createGrowAnimation(100);
                    animation.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {
                        }
                        @Override
                        public void onAnimationRepeat(Animation animation) {
                        }
                        @Override
                        public void onAnimationEnd(Animation animation) {
                            // The menu listener is called only after the grow animation ends, so
                            // navigation follows the visual feedback.
                            if (menuItemClickListener != null) {
                                menuItemClickListener.onMenuItemClick(child, position);
                            }
                        }
                    });
                } else {//没选中按钮的动画
                    animation = createShrinkAnimation(100);
                }
                child.startAnimation(animation);
                child.setClickable(false);
                child.setFocusable(false);
            }
        }
        // Repeats the background fade and the icon reversal from startOpenAnimation, because the
        // item's own click handler flips state to closed without calling animateItems.
        fadeBackground();
        View icon = centerMenuButton.findViewById(R.id.center_menu_plus);
        Animation animation = icon.getAnimation();
        if (animation != null){
            animation.setInterpolator(new ReverseInterpolator(animation.getInterpolator()));
            icon.clearAnimation();
            icon.startAnimation(animation);
        }
    }

    /**
     * 没选中按钮的动画
     *
     * @param duration 时长
     * @return 动画
     */
    private Animation createShrinkAnimation(int duration) {
        // The fill-after keeps the item at zero scale and alpha until the next animateItems call
        // replaces its animation.
        AnimationSet shrink = new AnimationSet(true);
        ScaleAnimation scale = new ScaleAnimation(1.0f, 0f, 1.0f, 0f, Animation.RELATIVE_TO_SELF,
                .5f, Animation.RELATIVE_TO_SELF, .5f);
        AlphaAnimation alpha = new AlphaAnimation(1.0f, 0f);
        shrink.addAnimation(scale);
        shrink.addAnimation(alpha);
        shrink.setDuration(duration);
        shrink.setFillAfter(true);
        return shrink;
    }

    /**
     * 选中按钮的动画
     *
     * @param duration 时长
     * @return 动画
     */
    private Animation createGrowAnimation(int duration) {
        // Scales to 2x about the item's center while alpha goes from 1 to 0, and the fill-after
        // holds that end state.
        AnimationSet growAndFadeOut = new AnimationSet(true);
        ScaleAnimation scale = new ScaleAnimation(1.0f, 2.0f, 1.0f, 2.0f, Animation.RELATIVE_TO_SELF,
                .5f, Animation.RELATIVE_TO_SELF, .5f);
        AlphaAnimation alpha = new AlphaAnimation(1.0f, 0f);
        growAndFadeOut.addAnimation(scale);
        growAndFadeOut.addAnimation(alpha);
        growAndFadeOut.setDuration(duration);
        growAndFadeOut.setFillAfter(true);
        return growAndFadeOut;
    }

    /**
     * Two states only, so each call switches between OPEN and CLOSE.
     */
    private void toggleState() {
        state = (state == MenuState.CLOSE) ? MenuState.OPEN : MenuState.CLOSE;
    }

    public boolean isOpen() {
        return state == MenuState.OPEN;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return super.onInterceptTouchEvent(ev);
    }

    /**
     * While the menu is open, the first touch that reaches it (not taken by a child) closes it
     * through startOpenAnimation and is consumed. When closed it returns false, so touches pass
     * through to the views below.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {

        boolean result = false;
        // 菜单处于打开状态，再点可以关闭菜单
        if (isOpen()) {

            startOpenAnimation();
            result = true;
        }

        return result;
    }

    /**
     * The custom animation changes only the background color, using the fraction as its alpha
     * argument. The reversed linear interpolator makes that fraction run from 1 down to 0 over
     * 250ms, whether the menu is opening or closing. clearAnimation first cancels any fade still
     * running on this view.
     */
    private void fadeBackground(){
        Animation fadeAnimation = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                super.applyTransformation(interpolatedTime, t);
                VerticalMenu.this.setBackgroundColor(CommonUtils.withAlpha(getResources().getColor(R.color.translucent_white), interpolatedTime));
            }
        };

        fadeAnimation.setInterpolator(new ReverseInterpolator(new LinearInterpolator()));
        fadeAnimation.setFillAfter(true);
        fadeAnimation.setDuration(250);
        clearAnimation();
        startAnimation(fadeAnimation);
    }

    /**
     * Only this view's own visibility is checked, not its ancestors', so the menu counts as shown
     * unless it is GONE.
     */
    @Override
    public boolean isShown() {
        return getVisibility() != View.GONE;
    }

    public enum MenuState {
        OPEN, CLOSE
    }

    /**
     * The second argument gets the item's position from dispatchItemClick, not a view id.
     */
    public interface OnMenuItemClickListener {
        void onMenuItemClick(View view, int viewId);
    }

}
