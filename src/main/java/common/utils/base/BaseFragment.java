package common.utils.base;

import android.os.Bundle;
import android.view.View;

import com.trello.rxlifecycle.components.support.RxFragment;

/**
 * Fragment base with lifecycle binding and lazy loading: lazyLoad runs once per created view, on
 * the first frame after the view exists while the fragment is visible to the user (pages of a
 * ViewPager become visible through setUserVisibleHint).
 */
public abstract class BaseFragment extends RxFragment {

    private boolean lazyLoaded = false;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        checkLazyLoad();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        checkLazyLoad();
    }

    @Override
    public void onDestroyView() {
        lazyLoaded = false;
        super.onDestroyView();
    }

    /**
     * True while the fragment has a view and is the page shown to the user.
     */
    public boolean isVisibleNow() {
        return getView() != null && getUserVisibleHint();
    }

    /**
     * Loads what the fragment shows; subclasses that override it call super.
     */
    protected void lazyLoad() {
    }

    private void checkLazyLoad() {
        if (!lazyLoaded && isVisibleNow()) {
            lazyLoaded = true;
            getView().post(LazyLoadTask.of(this));
        }
    }
}
