/*
 * Layout that hosts PlayerDecorator overlays: decorators are registered with addDecorator,
 * inflated and attached by bindDecorators, and detached by unbindDecorators. Showing and hiding
 * the control panel fades every decorator in or those marked overlay-visible out, and a monitored
 * show starts an Rx timer that hides the panel once 5 s pass with no markInteraction call while
 * the view is shown. Listeners in eventListeners receive DecoratorEvent values at bind, unbind,
 * show and hide.
 */
package com.bravero.common.videosdk.videoplayer;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bravero.common.videosdk.videoplayer.clearscreen.SlideClearRelativeLayout;

import common.utils.utils.CommonUtils;

import com.trello.rxlifecycle.android.ActivityEvent;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class DecoratorContainer extends SlideClearRelativeLayout {
    public static enum DecoratorEvent {
        OnBinded, OnUnBinded, OnEnterFullScreen, OnExitFullScreen, OnShowControlPanel, OnHideControlPanel;
    }

    private List<PlayerDecorator> decorators;
    private boolean controlPanelShown;

    private List<Action1<DecoratorEvent>> eventListeners;

    /**
     * Stays -1 until the first monitored show or markInteraction; the idle timer measures elapsed
     * time from this value.
     */
    long lastInteractionTime = -1;
    /**
     * The current idle-hide timer; a new monitored show replaces it.
     */
    protected Subscription subscription;

    public DecoratorContainer(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        decorators = new ArrayList<PlayerDecorator>();
        controlPanelShown = false;

        eventListeners = new ArrayList<Action1<DecoratorEvent>>();
    }

    public DecoratorContainer(Context context) {
        this(context, null);
    }

    public DecoratorContainer(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Listeners run in list order, and one that throws is only logged, so the rest still receive
     * the event.
     */
    protected void dispatchEvent(DecoratorEvent event) {
        for (Action1<DecoratorEvent> listener : eventListeners) {
            try {
                listener.call(event);
            }catch (Throwable t) {
                t.printStackTrace();
            }
        }
    }

    /**
     * A decorator already in the list (by equals) is skipped; the context is set first because
     * bindDecorators inflates with decorator.getContext().
     */
    public void addDecorator(PlayerDecorator decorator) {
        if (decorators.indexOf(decorator) == -1) {
            decorator.setContext(getContext());
            decorators.add(decorator);
        }
    }

    protected List<PlayerDecorator> getDecoratorList() {
        return decorators;
    }

    /**
     * onDetach is called only for decorators whose view had a parent; the list is cleared in every
     * case.
     */
    public void removeAllDecorators() {
        for (PlayerDecorator decorator : decorators) {
            if (decorator.view != null && decorator.view.getParent() != null) {
                ((ViewGroup) decorator.view.getParent()).removeView(decorator.view);
                decorator.onDetach(this);
            }
        }
        decorators.clear();
    }

    /**
     * The base class always reports windowed mode, so bindDecorators filters by isLiveAllowed
     * unless a subclass overrides this.
     */
    protected boolean isFullScreen() {
        return false;
    }

    /**
     * For example, in windowed mode a decorator with isLiveAllowed false is skipped and never
     * attached; an allowed one is inflated once, attached, then shown and refreshed if expanded,
     * or set GONE with onHide if not.
     */
    public void bindDecorators() {
        for (final PlayerDecorator decorator : decorators) {
            if ((isFullScreen() && !decorator.isSeekable())
                    || (!isFullScreen() && !decorator.isLiveAllowed())) {
                continue;
            }

            if (decorator.view == null) {
                decorator.setView((ViewGroup) LayoutInflater
                        .from(decorator.getContext()).inflate(
                                decorator.getLayoutId(), this, false));
            }
            // A view may have only one parent, and addView throws IllegalStateException otherwise,
            // so it is detached from any earlier container first.
            if (decorator.view.getParent() != null) {
                ((ViewGroup) decorator.view.getParent())
                        .removeView(decorator.view);
            }
            addView(decorator.view);
            decorator.onAttach(this);

            // clearScreenHelper is inherited and may be null; only decorators marked hidden are
            // handed to it for slide-to-clear.
            if (decorator.isHidden() && clearScreenHelper != null) {
                clearScreenHelper.addClearView(decorator.view);
            }
            if (decorator.isExpanded()) {
                decorator.view.setVisibility(decorator.isExpanded() ? View.VISIBLE : View.GONE);
                decorator.refresh();
            } else {
                decorator.view.setVisibility(View.GONE);
                decorator.onHide();
            }
        }

        dispatchEvent(DecoratorEvent.OnBinded);
    }

    /**
     * The event goes out before any view is removed, and only views whose parent is this container
     * are detached and unregistered from clearScreenHelper.
     */
    public void unbindDecorators() {
        dispatchEvent(DecoratorEvent.OnUnBinded);
        for (PlayerDecorator decorator : decorators) {
            if (decorator.view != null) {
                if (decorator.view.getParent() != null && decorator.view.getParent().equals(this)) {
                    removeView(decorator.view);
                    decorator.onDetach(this);

                    if (decorator.isHidden() && clearScreenHelper != null) {
                        clearScreenHelper.removeClearView(decorator.view);
                    }
                }
            }
        }
    }

    public boolean isControlPanelShown() {
        return controlPanelShown;
    }

    /**
     * An already visible view just has its alpha reset to 1, which also restores a view caught mid
     * fade-out; a hidden one is refreshed before it becomes visible and fades from 0 to 1 over 500
     * ms when animate is true.
     */
    private void showDecorator(final PlayerDecorator decorator, boolean animate) {
        if (decorator.view != null) {
            if (decorator.view.getVisibility() == View.VISIBLE) {
                decorator.view.setAlpha(1.0f);
            } else {
                decorator.refresh();
                decorator.view.setVisibility(View.VISIBLE);
                if (animate) {
                    ObjectAnimator animator = ObjectAnimator.ofFloat(
                            decorator.view, "alpha", 0.0f, 1.0f);
                    animator.setDuration(500);
                    animator.start();
                }
            }
        }
    }

    public void showControlPanel(boolean animate, boolean monitored) {
        dispatchEvent(DecoratorEvent.OnShowControlPanel);

        controlPanelShown = true;
        for (PlayerDecorator decorator : decorators) {
            showDecorator(decorator, animate);
        }

        //一段时间无操作后隐藏控制面板
        if (monitored) {
            // For example, a show at time t with markInteraction at t+3 s hides the panel on the
            // first tick at or after t+8 s where the view is shown; first() ends the timer after
            // one hide, and activity destroy ends it earlier.
            lastInteractionTime = System
                    .currentTimeMillis();
            // Cancelling the old timer keeps just one idle countdown running.
            if (subscription != null && !subscription.isUnsubscribed()) {
                subscription.unsubscribe();
            }
            // 500 and 5000 are milliseconds. The lambda tests whether under 5000 ms have passed or
            // the view is not shown. The cast requires the host activity to be an RxAppCompatActivity, or it
            // throws ClassCastException.
            subscription = Observable.interval(500,
                    TimeUnit.MILLISECONDS, AndroidSchedulers
                            .mainThread())
                    .compose(((com.trello.rxlifecycle.components.support.RxAppCompatActivity) CommonUtils.getActivity(getContext()))
                            .bindUntilEvent(ActivityEvent.DESTROY))
                    .skipWhile(tick -> System.currentTimeMillis() - lastInteractionTime < 5000 || !isShown()).first()
                    .subscribe(tick -> hideControlPanel(true), Throwable::printStackTrace);
        }
    }

    /**
     * Views already GONE are left alone; with animation, onHide and GONE wait for the end of the
     * 500 ms fade.
     */
    private void hideDecorator(final PlayerDecorator decorator, boolean animate) {
        if (decorator.view != null && decorator.view.getVisibility() != View.GONE) {
            if (animate) {
                ObjectAnimator animator = ObjectAnimator.ofFloat(decorator.view, "alpha", 1.0f, 0.0f);
                animator.setDuration(500);
                animator.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animator) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animator) {
                        decorator.onHide();
                        decorator.view.setVisibility(View.GONE);
                    }

                    @Override
                    public void onAnimationCancel(Animator animator) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animator) {

                    }
                });
                animator.start();
            } else {
                decorator.onHide();
                decorator.view.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Only decorators reporting isOverlayVisible are hidden; controlPanelShown turns false at
     * once, even while animated fades are still running.
     */
    public void hideControlPanel(boolean animate) {
        dispatchEvent(DecoratorEvent.OnHideControlPanel);
        for (PlayerDecorator decorator : decorators) {
            if (decorator.isOverlayVisible()) {
                hideDecorator(decorator, animate);
            }
        }

        controlPanelShown = false;
    }

    /**
     * Pushes back the idle hide; it matters only while a monitored timer runs.
     */
    public void markInteraction() {
        lastInteractionTime = System.currentTimeMillis();
    }
}
