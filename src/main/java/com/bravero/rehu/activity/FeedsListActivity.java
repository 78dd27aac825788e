/*
 * Hosts a FeedsListFragment for one Channel. createIntent stores the channel and list options as
 * extras; setContentView reads them back under the same keys into the fragment's arguments, titles
 * the toolbar with the channel's layout name and adds the fragment to fragment_holder.
 */
package com.bravero.rehu.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;

import com.bravero.hotvideo.R;
import com.bravero.rehu.fragment.FeedsListFragment;
import com.bravero.rehu.model.Channel;

import common.utils.widget.base.BaseToolbarActivity;

/**
 * 新闻列表页面。
 * 需要传入的参数：Intent.getExtra() 获取的数据
 * channel: 必填，应传入一个Channel对象
 * is_profile: 选填，默认false。是否是关注列表
 * is_search: 选填，默认false。是否搜索结果
 * source_id: 选填，默认null，源id
 * tag: 选填，默认null，tag名字
 * is_show_avatar: 选填，默认true, 是否要显示账号头像
 */
public class FeedsListActivity extends BaseToolbarActivity {

    /**
     * Every extra is written, null sourceId and tag included; the keys must match the ones
     * setContentView reads.
     */
    public static Intent createIntent(Context context, Channel channel, boolean isProfile, boolean isSearch, String sourceId, String tag, boolean isShowAvatar) {
        Intent intent = new Intent(context, FeedsListActivity.class);

        intent.putExtra("channel", channel);
        intent.putExtra("is_profile", isProfile);
        intent.putExtra("is_search", isSearch);
        intent.putExtra("source_id", sourceId);
        intent.putExtra("tag", tag);
        intent.putExtra("is_show_avatar", isShowAvatar);

        return intent;
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_stub_fragment);

        // With no intent or no channel extra the method returns right after inflating the layout,
        // so no title, back handler or fragment is set up.
        if (null == getIntent()) {
            return;
        }

        // 获取启动参数
        Channel channel = getIntent().getParcelableExtra("channel");
        if (null == channel) {
            return;
        }

        // 初始化toolbar
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(channel.getLayout_name());
        // 注册返回事件
        toolbar.setNavigationOnClickListener(FeedsListClickListener.create(this));

        // 设置fragment
        Fragment fragment = new FeedsListFragment();

        Bundle args = new Bundle();
        args.putParcelable("channel", channel);
        // Absent extras fall back to false for both flags, true for is_show_avatar and null for
        // the two strings.
        args.putBoolean("is_profile", getIntent().getBooleanExtra("is_profile", false));
        args.putBoolean("is_search", getIntent().getBooleanExtra("is_search", false));
        args.putString("source_id", getIntent().getStringExtra("source_id"));
        args.putString("tag", getIntent().getStringExtra("tag"));
        args.putBoolean("is_show_avatar", getIntent().getBooleanExtra("is_show_avatar", true));

        fragment.setArguments(args);

        // commitAllowingStateLoss lets the transaction run even after state has been saved,
        // instead of throwing.
        getSupportFragmentManager().beginTransaction()
                .add(R.id.fragment_holder, fragment)
                .commitAllowingStateLoss();
    }
}
