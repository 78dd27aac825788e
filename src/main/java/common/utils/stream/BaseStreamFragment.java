/*
 * Shows an information stream in a collection view and connects it to a presenter that the
 * subclass creates. onCreateView inflates the layout. init then wraps the collection view in a
 * StreamPresenter, passes it to createPresenter and starts the result. This happens at once, or on
 * lazyLoad if lazy loading was switched on before the view was built. onDestroyView releases the
 * presenter and goRefresh forwards refreshes; both do nothing while no presenter exists.
 */
package common.utils.stream;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bravero.common.R;
import com.bravero.info_stream_architecture.contract.InfoStreamPresenter;
import com.bravero.info_stream_architecture.contract.InfoStreamView;

import common.utils.base.BaseFragment;
import common.utils.common_collection_view.CommonCollectionView;

public abstract class BaseStreamFragment extends BaseFragment {

    private InfoStreamPresenter presenter;
    private CommonCollectionView recyclerViewWrapper;

    /**
     * Must be set through setLazyLoad before onCreateView runs, because onCreateView and lazyLoad
     * both read it to decide which of them calls init.
     */
    private boolean isLazyLoad = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.collection_normal_content_fragment_layout, container, false);
        recyclerViewWrapper = ((CommonCollectionView) view.findViewById(R.id.collection_view));
        if (!isLazyLoad) {
            init();
        }
        return view;
    }

    @Override
    protected void lazyLoad() {
        super.lazyLoad();
        if (isLazyLoad) {
            init();
        }
    }

    /**
     * Needs recyclerViewWrapper to be set, so it works only after onCreateView. Each call builds
     * and starts a new presenter.
     */
    protected void init() {
        presenter = createPresenter(new StreamPresenter(recyclerViewWrapper));
        presenter.init();
    }

    /**
     * 设置是否允许延迟加载
     *
     * @param isLazyLoad true: 延迟加载 false：立即加载
     */
    public void setLazyLoad(boolean isLazyLoad) {
        this.isLazyLoad = isLazyLoad;
    }

    public InfoStreamPresenter getPresenter() {
        return presenter;
    }

    public CommonCollectionView getRecyclerViewWrapper() {
        return recyclerViewWrapper;
    }

    public abstract InfoStreamPresenter createPresenter(InfoStreamView view);

    @Override
    public void onDestroyView() {
        if (presenter != null) {
            presenter.unInit();
        }
        super.onDestroyView();
    }

    public void goRefresh(boolean keepPos) {
        if (presenter != null) {
            presenter.refresh(keepPos);
        }
    }

}
