package com.bravero.rehu.fragment;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Switches between registered fragments that share a container. Each fragment is created the
 * first time it is shown, added under its class name as tag, and afterwards only hidden and shown
 * again, so its state survives tab changes. The shown fragment gets a visible hint of true, the
 * hidden one false.
 */
public class FragmentHandler {
    private final FragmentManager fragmentManager;
    private final Map<Class<? extends Fragment>, Integer> containers = new LinkedHashMap<>();
    private Fragment currentFragment;

    public FragmentHandler(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
        fragmentManager.addOnBackStackChangedListener(new FragmentManager.OnBackStackChangedListener() {
            @Override
            public void onBackStackChanged() {
                if (currentFragment != null && (currentFragment.isHidden() || !currentFragment.isAdded())) {
                    currentFragment.setUserVisibleHint(false);
                    currentFragment = findShownFragment();
                    if (currentFragment != null) {
                        currentFragment.setUserVisibleHint(true);
                    }
                }
            }
        });
    }

    private Fragment findShownFragment() {
        for (Class<? extends Fragment> fragmentClass : containers.keySet()) {
            Fragment fragment = fragmentManager.findFragmentByTag(fragmentClass.getName());
            if (fragment != null && fragment.isAdded() && !fragment.isHidden()) {
                return fragment;
            }
        }
        return null;
    }

    /**
     * Registers a fragment class and the id of the container it is shown in.
     */
    public void registerFragment(Class<? extends Fragment> fragmentClass, int containerId) {
        containers.put(fragmentClass, containerId);
    }

    /**
     * Shows the fragment of the given registered class, hiding the current one. With
     * addToBackStack the change can be undone with back. An unregistered class is ignored.
     */
    public void switchToFragment(Class<? extends Fragment> fragmentClass, boolean addToBackStack) {
        Integer containerId = containers.get(fragmentClass);
        if (containerId == null) {
            return;
        }
        String tag = fragmentClass.getName();
        Fragment target = fragmentManager.findFragmentByTag(tag);
        if (target != null && target == currentFragment) {
            return;
        }
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        if (currentFragment != null) {
            transaction.hide(currentFragment);
            currentFragment.setUserVisibleHint(false);
        }
        if (target == null) {
            target = newFragment(fragmentClass);
            transaction.add(containerId, target, tag);
        } else {
            transaction.show(target);
        }
        if (addToBackStack) {
            transaction.addToBackStack(tag);
        }
        transaction.commitAllowingStateLoss();
        target.setUserVisibleHint(true);
        currentFragment = target;
    }

    private static Fragment newFragment(Class<? extends Fragment> fragmentClass) {
        try {
            return fragmentClass.newInstance();
        } catch (InstantiationException | IllegalAccessException e) {
            throw new IllegalStateException("Cannot create " + fragmentClass.getName(), e);
        }
    }

    /**
     * The fragment shown last, or null before the first switch.
     */
    public Fragment getCurrentFragment() {
        return currentFragment;
    }
}
