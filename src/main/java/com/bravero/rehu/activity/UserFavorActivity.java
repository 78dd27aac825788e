/*
 * Hosts a favorites list: it sets up a toolbar and adds a `FavorListFragment` to the fragment
 * holder, tagged with its class name.
 */
package com.bravero.rehu.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.Toolbar;

import com.bravero.hotvideo.R;
import com.bravero.rehu.fragment.FavorListFragment;

import common.utils.widget.base.BaseToolbarActivity;

public class UserFavorActivity extends BaseToolbarActivity {

    public static void start(Context context) {
        Intent intent = new Intent(context, UserFavorActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_stub_fragment);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(getString(R.string.my_collection));
        toolbar.setNavigationOnClickListener(UserFavorClickListener.create(this));
        FavorListFragment fragment = new FavorListFragment();
        // `commitAllowingStateLoss` does not throw if the activity's state has already been saved,
        // but the add can then be lost when the activity is restored.
        getSupportFragmentManager().beginTransaction()
                .add(R.id.fragment_holder, fragment, fragment.getClass().getName())
                .commitAllowingStateLoss();
    }
}
