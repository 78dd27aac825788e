package com.bravero.rehu.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.SparseBooleanArray;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bravero.hotvideo.R;

//ExpandableTextView extends LinearLayout
public class ExpandableTextView extends LinearLayout implements View.OnClickListener
{
	//用于展开或关闭状态标识
	private boolean expanded = true;

	//展开按钮
	protected TextView expandButton;
	//内容
	protected TextView contentView;

	//标识重新measure
	private boolean pendingMeasure;

	//瘦身后的最大行
	private int collapsedMaxLines;
	//瘦身后的高度
	private int collapsedHeight;
	//文本完整高度
	private int heightOffset;

	//(展开状态)过渡时的底部标识图标
	private Drawable expandIcon;
	//(关闭状态)过渡时的底部标识图标
	private Drawable collapseIcon;
	//过渡时间
	private int animationDuration;
	//过渡过程中图标闪烁透明度变化值
	private float alphaRatio;

	private boolean animating;
	//内容绑定坐标
	private int position;
	//用于保存当且列项对应内容的展开或关闭状态
	private SparseBooleanArray expandStates;
	//展开或关闭状态转变监听器
	private OnExpandStateChangeListener expandStateListener;
	//瘦身过程中设置对应转移高度(view transition)
	int animationOffset;

	/**
	 * The interface Expand state change listener.
	 */
	public interface OnExpandStateChangeListener
	{
		/**
		 * Sets expand state change listener.
		 *
		 * @param textView
		 *            the text view to respond to state changes for
		 * @param isExpanded
		 *            the expanded state of the TextView
		 */
		void onExpandStateChanged(TextView textView, boolean isExpanded);
	}

	/**
	 * Instantiates a new Expandable text view.
	 *
	 * @param context
	 *            the context
	 */
	public ExpandableTextView(Context context)
	{
		this(context, null);
	}

	/**
	 * Instantiates a new Expandable text view.
	 *
	 * @param context
	 *            the context
	 * @param attrs
	 *            the attrs
	 */
	public ExpandableTextView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		applyAttributes(attrs);
	}

	/**
	 * Instantiates a new Expandable text view.
	 *
	 * @param context
	 *            the context
	 * @param attrs
	 *            the attrs
	 * @param defStyle
	 *            the def style
	 */
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public ExpandableTextView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		applyAttributes(attrs);
	}

	@Override
	public void setOrientation(int orientation)
	{
		// The height animation and the stacked content and button layout assume a vertical
		// arrangement.
		if (LinearLayout.HORIZONTAL == orientation)
		{
			throw new IllegalArgumentException("ExpandableTextView only supports Vertical Orientation.");
		}
		super.setOrientation(orientation);
	}

	//展开或关闭动作的响应
	@Override
	public void onClick(View v)
	{
		// The button is visible only when the text exceeds collapsedMaxLines, so short text never
		// toggles.
		if (expandButton.getVisibility() != View.VISIBLE)
		{
			return;
		}

		// toggle expansion
		expanded = !expanded;
		expandButton.setText(expanded? "展开":"收起");
		expandButton.setCompoundDrawablesWithIntrinsicBounds(null, null, expanded? expandIcon:collapseIcon, null);

		// 单点时展开或关闭状态缓存
		if (expandStates!= null)
		{
			// The state is cached only when expandStates has been assigned.
			expandStates.put(position, expanded);
		}

		animating = true;

		Animation animation;
		if (expanded)
		{
			// 收起到瘦身后的高度
			animation = new ExpandAnimation(this, getHeight(), collapsedHeight);
		}
		else
		{
			// Target height is the current height plus the hidden part of the text. Example:
			// layout 300, content 240, full text 600 gives 660.
			animation = new ExpandAnimation(this, getHeight(), getHeight() +
													heightOffset -
													contentView.getHeight());
		}
		animation.setFillAfter(true);
		animation.setAnimationListener(new Animation.AnimationListener()
		{
			@Override public void onAnimationStart(Animation animation)
			{
				applyAlphaAnimation(contentView, alphaRatio);
			}

			@Override public void onAnimationEnd(Animation animation)
			{
				// Clears the fill-after transform; the final height stays in the layout params set
				// by the animation.
				clearAnimation();
				animating = false;
				if (expandStateListener != null)
				{
					// True here means the text is now shown in full.
					expandStateListener.onExpandStateChanged(contentView, !expanded);
				}
			}

			@Override public void onAnimationRepeat(Animation animation)
			{
			}
		});
		clearAnimation();
		startAnimation(animation);
	}

	/**
	 * While animating, touches are intercepted so children cannot start another toggle
	 * mid-animation.
	 */
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// if we're animating, don't take any events
		return animating;
	}
	
	@Override
	protected void onFinishInflate()
	{
		super.onFinishInflate();
		initViews();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		// The measuring work runs only once after setText. Other layout passes, or a GONE view,
		// use the plain measure.
		if (!pendingMeasure || (getVisibility() == View.GONE))
		{
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
			return;
		}
		pendingMeasure = false;

		// ensure that content and button visibility is reset
		expandButton.setVisibility(View.GONE);
		contentView.setMaxLines(Integer.MAX_VALUE);
		// measure to check if we need to collapse the TextView
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// Text that fits keeps the button hidden and no collapsed height is recorded.
		if ((contentView.getLineCount() <= collapsedMaxLines))
		{
			return;
		}

		// full height of the text
		heightOffset = measureTextHeight(contentView);
		if (expanded)
		{
			contentView.setMaxLines(collapsedMaxLines);
		}

		expandButton.setVisibility(View.VISIBLE);
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		if (expanded)
		{
			// the TextView height is only available after layout, so compute the offset later
			contentView.post(ExpandableTextViewRunnable.create(this));
			// Taken from the second measure, after clamping and showing the button, so it is the
			// collapsed layout height.
			collapsedHeight = getMeasuredHeight();
		}
	}

	/**
	 * Runs after layout (through ExpandableTextViewRunnable), once the TextView height is known.
	 */
	void updateAnimationOffset()
	{
		// This offset is the layout height not taken by the content, such as the
		// button and padding. The animation subtracts it from the target height to get
		// the content's max height.
		animationOffset = getHeight() - contentView.getHeight();
	}

	/**
	 * Sets on expand state change listener.
	 *
	 * @param listener
	 *            the listener
	 */
	public void setOnExpandStateChangeListener(OnExpandStateChangeListener listener)
	{
		this.expandStateListener = listener;
	}

	/**
	 * Sets a TextView's text and related views. If the new text is empty,
	 * related views are hidden.
	 *
	 * @param text
	 *            the text
	 */
	public void setText(CharSequence text)
	{
		// Forces onMeasure to recompute line count, full text height and collapsed height for the
		// new text.
		pendingMeasure = true;
		contentView.setText(text);

		// Empty or null text hides the whole view.
		setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
	}

	/**
	 * Gets text.
	 *
	 * @return the text
	 */
	public CharSequence getText()
	{
		// Returns an empty string until inflation has bound contentView.
		return contentView == null ? "" : contentView.getText();
	}

	/**
	 * Attributes are read by styleable index. The defaults are 8 collapsed lines, 300 ms, alpha
	 * 0.7, and built-in icons when none is given.
	 */
	private void applyAttributes(AttributeSet attrs)
	{
		TypedArray array = getContext().obtainStyledAttributes(attrs, com.bravero.rehu.R.styleable.ExpandableTextView);

		collapsedMaxLines = array.getInt(0, 8);
		animationDuration = array.getInt(1, 300);
		alphaRatio = array.getFloat(2, 0.7f);

		expandIcon = array.getDrawable(3);
		collapseIcon = array.getDrawable(4);

		// set defaults in case these were not defined
		if (expandIcon == null)
		{
			expandIcon = loadDrawable(getContext(),R.drawable.ic_more_expand);
		}
		if (collapseIcon == null)
		{
			collapseIcon = loadDrawable(getContext(),R.drawable.ic_more_collapse);
		}

		array.recycle();

		setOrientation(LinearLayout.VERTICAL);

		// hide this view by default. we do not want to show it until our text is set
		setVisibility(View.GONE);
	}

	private void initViews()
	{
		contentView = (TextView) findViewById(R.id.expandable_text);
		expandButton = (TextView) findViewById(R.id.expand_collapse_btn);
		expandButton.setText(expanded ? "展开" : "收起");

		expandButton.setCompoundDrawablesWithIntrinsicBounds(null, null, expanded ? expandIcon : collapseIcon, null);

		expandButton.setOnClickListener(this);
	}

	private static boolean hasHoneycomb()
	{
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB;
	}

	private static boolean hasLollipop()
	{
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
	}

	//alpha animation Effect
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	private static void applyAlphaAnimation(View view, float alpha)
	{
		if (hasHoneycomb())
		{
			view.setAlpha(alpha);
		}
		else
		{
			// A zero-length animation that fills after acts as a direct alpha set on older
			// platforms.
			AlphaAnimation alphaAnimation = new AlphaAnimation(alpha, alpha);
			// make it instant
			alphaAnimation.setDuration(0);
			alphaAnimation.setFillAfter(true);
			view.startAnimation(alphaAnimation);
		}
	}

	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	private static Drawable loadDrawable(Context context, int resId)
	{
		final Resources resources = context.getResources();
		return hasLollipop() ? resources.getDrawable(resId, context.getTheme()) : resources.getDrawable(resId);
	}

	/**
	 * The top of line index lineCount is the bottom of the last line. Needs a non-null layout, so
	 * this is only called after a measure pass.
	 */
	private static int measureTextHeight(TextView view) {
		return view.getLayout().getLineTop(view.getLineCount()) +
				view.getCompoundPaddingTop() + view.getCompoundPaddingBottom();
	}

	//收起或展开的动画效果提取 扩展Animation
	class ExpandAnimation extends Animation
	{
		private final View targetView;
		private final int startHeight;
		private final int endHeight;

		public ExpandAnimation(View targetView, int startHeight,
							   int endHeight)
		{
			this.targetView = targetView;
			this.startHeight = startHeight;
			this.endHeight = endHeight;
			setDuration(animationDuration);
		}

		@Override
		protected void applyTransformation(float interpolatedTime, Transformation transformation)
		{
			// re-calculate height
			int newHeight = (int) (startHeight + (endHeight -
					startHeight) * interpolatedTime);

			// Keeps the text clipped to the animated height so it grows or shrinks with the
			// layout.
			contentView.setMaxHeight(newHeight - animationOffset);

			//防止闪烁
			if (Float.compare(alphaRatio, 1.0f) != 0)
			{
				// Alpha rises from alphaRatio to 1 over the run. With 0.7 at the halfway point it
				// is 0.85.
				applyAlphaAnimation(contentView, alphaRatio + ( 1 - alphaRatio) * interpolatedTime);
			}
			// Writing the height into the layout params makes the size change persist after the
			// animation ends.
			targetView.getLayoutParams().height = newHeight;
			targetView.requestLayout();
		}

		@Override
		public void initialize(int width, int height, int parentWidth,
							   int parentHeight)
		{
			super.initialize(width, height, parentWidth, parentHeight);
		}

		@Override
		public boolean willChangeBounds()
		{
			return true;
		}
	}
}
