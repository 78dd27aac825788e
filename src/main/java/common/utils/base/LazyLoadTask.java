package common.utils.base;

/**
 * Wraps a fragment so its lazyLoad can be posted as a Runnable.
 */
final class LazyLoadTask implements Runnable {
    private final BaseFragment target;

    public static Runnable of(BaseFragment fragment) {
        return new LazyLoadTask(fragment);
    }

    private LazyLoadTask(BaseFragment fragment) {
        this.target = fragment;
    }

    @Override
    public void run() {
        this.target.lazyLoad();
    }
}
