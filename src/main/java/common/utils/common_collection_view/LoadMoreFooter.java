/*
 * Footer widget that shows a progress bar and a label for the current load status. Clicking it
 * calls loadMore, which moves idle or error to loading only when a FooterListener is set and
 * agrees; setStatus then updates the two child views. Nothing here moves out of the loading state,
 * so that needs a later setStatus call from outside.
 */
package common.utils.common_collection_view;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bravero.resources.R;

/**
 * Footer View 控制器
 */
public class LoadMoreFooter extends LinearLayout {

    private ProgressBar progressBar;

    private TextView label;

    private FooterStatus status;

    private FooterListener footerListener;

    /**
     * Optional label for the full state; when it is empty, the full_data string resource is shown
     * instead.
     */
    private String fullText;

    public LoadMoreFooter(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        View footer = LayoutInflater.from(context).inflate(R.layout.recycler_view_footer, this, true);
        label = (TextView) footer.findViewById(R.id.load_label);
        progressBar = (ProgressBar) footer.findViewById(R.id.load_progressBar);
        footer.setOnClickListener(FooterClickListener.create(this));
        footer.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // status starts as null, so this first call passes the change check and draws the idle
        // state.
        setStatus(FooterStatus.idle);
    }

    public void loadMore() {
        if (footerListener != null) {
            // A full, loading or gone footer ignores clicks, and with no listener set nothing
            // happens at all.
            if (status != FooterStatus.full) {
                if (status == FooterStatus.idle) {
                    // Idle moves to loading only if canLoadMore returns true; error moves to
                    // loading only if canRetry returns true.
                    if(footerListener.canLoadMore()) {
                        setStatus(FooterStatus.loading);
                    }
                } else if (status == FooterStatus.error && footerListener.canRetry()) {
                    setStatus(FooterStatus.loading);
                }
            }
        }
    }

    public void setFooterListener(FooterListener listener) {
        this.footerListener = listener;
    }

    public void setStatus(FooterStatus status) {
        // Setting the current status again does nothing, so the views are not redrawn.
        if (status != this.status) {
            this.status = status;
            switch (status) {
                case idle:
                    progressBar.setVisibility(View.GONE);
                    label.setVisibility(View.VISIBLE);
                    label.setText("点击加载更多");
                    break;
                case loading:
                    progressBar.setVisibility(View.VISIBLE);
                    label.setVisibility(View.VISIBLE);
                    label.setText(R.string.common_loading);
                    break;
                case full:
                    progressBar.setVisibility(View.GONE);
                    label.setVisibility(View.VISIBLE);
                    label.setText(TextUtils.isEmpty(fullText) ? getContext().getString(R.string.full_data) : fullText);
                    break;
                case error:
                    progressBar.setVisibility(View.GONE);
                    label.setVisibility(View.VISIBLE);
                    label.setText("加载失败，点击重试");
                    break;
                case gone:
                    progressBar.setVisibility(View.GONE);
                    // Gone hides both children, but the footer view itself stays visible and keeps
                    // its click listener.
                    label.setVisibility(View.GONE);
                    break;
            }
        }
    }

    public FooterStatus getStatus() {
        return status;
    }

    public void setFullText(String fullText) {
        this.fullText = fullText;
    }

    public enum FooterStatus {
        idle,
        loading,
        full,
        error,
        gone
    }

    public interface FooterListener {
        boolean canLoadMore();
        boolean canRetry();
    }
}
