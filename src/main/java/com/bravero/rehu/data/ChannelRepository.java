/*
 * Fetches the channel list from the service and caches it in ChannelPreference: each channel is
 * saved as JSON under its list id, and each of the tab, rank, category and partner groups is saved
 * as a comma-joined id string, empty when the group is empty. loadChannels requests on the io
 * scheduler and delivers on the main thread to ChannelListAction, which calls
 * handleChannelListResult; errors go to ErrorCallback with onFailure. getCachedChannels rebuilds
 * the rank group and getSavedChannels the category group by splitting those strings and parsing
 * each id's JSON, returning null when nothing is saved.
 */
package com.bravero.rehu.data;

import android.text.TextUtils;

import com.bravero.rehu.RehuApi;
import com.bravero.rehu.prefs.ChannelPreference;
import com.bravero.rehu.model.Channel;
import com.bravero.rehu.model.ChannelListResult;

import common.utils.model.ModelBase;
import common.utils.net.ServiceFactory;
import common.utils.utils.CommonUtils;
import common.utils.utils.JsonUtils;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class ChannelRepository {

	private final ChannelPreference store;

	public static ChannelRepository getInstance() {
		return InstanceHolder.instance;
	}

	private ChannelRepository() {
		store = ChannelPreference.getInstance();
	}

	/**
	 * Holder idiom: the instance is built when getInstance first touches this class, and class
	 * initialisation makes that creation thread-safe.
	 */
	private static class InstanceHolder {
		private static ChannelRepository instance = new ChannelRepository();
	}

	public void refresh() {

		// With null callbacks the result is still saved, but nobody is told of success or failure.
		loadChannels(null, null);
	}

	public void loadChannels(Action0 onSuccess, Action0 onFailure) {

		// call service
		RehuApi api = ServiceFactory.createServiceForProtocol(11, RehuApi.class);
		api.fetchChannelList()
		   .subscribeOn(Schedulers.io())
		   .observeOn(AndroidSchedulers.mainThread())
		   .subscribe(ChannelListAction.create(this, onSuccess, onFailure),
		      ErrorCallback.of(onFailure));
	}

	// Stores a received channel list and reports the outcome to the callbacks.
	static void handleChannelListResult(ChannelRepository repository, Action0 onSuccess, Action0 onFailure,
	                                    ModelBase<ChannelListResult> result) {
		// A null response, data or ChannelList counts as failure; a ChannelList whose groups are
		// all empty still succeeds and saves empty id strings.
		if (result != null &&
		    result.getData() != null &&
		    result.getData().getList() != null) {

			repository.applyChannelList(result.getData().getList());
			if (onSuccess != null) {
				onSuccess.call();
			}

		} else if (onFailure != null) {
			onFailure.call();
		}
	}

	static void onChannelListError(Action0 onFailure, Throwable error) {
		if (onFailure != null) {
			onFailure.call();
		}
		error.printStackTrace();
	}

	private void applyChannelList(ChannelListResult.ChannelList list) {

		// save channels
		store.setTabId(CommonUtils.isListEmpty(list.getTab()) ? "" : joinChannelIds(list.getTab()));
		store.setRankChannelId(CommonUtils.isListEmpty(list.getRank()) ? "" : joinChannelIds(list.getRank()));
		store.setCategoryChannelId(CommonUtils.isListEmpty(list.getCategory()) ? "" : joinChannelIds(list.getCategory()));
		store.setPartnerChannelId(CommonUtils.isListEmpty(list.getPartner()) ? "" : joinChannelIds(list.getPartner()));
	}

	private String joinChannelIds(List<Channel> channelList) {
		String channelIds = null;
		if (!CommonUtils.isListEmpty(channelList)) {
			StringBuilder sb = new StringBuilder();
			for (Channel channel : channelList) {
				final String id = channel.getListid();
				sb.append(id).append(",");
				store.putValue(id, JsonUtils.toJson(channel));
			}
			// Drops the trailing comma: ids 3 and 7 build "3,7," and become "3,7".
			channelIds = sb.substring(0, sb.length() - 1);
		}
		return channelIds;
	}

	public List<Channel> getCachedChannels() {

		return parseChannels(store.getRankChannelId());
	}

	public List<Channel> getSavedChannels() {

		return parseChannels(store.getCategoryChannelId());
	}

	private List<Channel> parseChannels(String ids) {
		List<Channel> channelList = null;
		if (!TextUtils.isEmpty(ids)) {
			String[] channelIds = ids.split(",");
			channelList = new ArrayList<>();
			for (String channel : channelIds) {
				channelList.add(JsonUtils.fromJson(store.getValue(channel), Channel.class));
			}
		}
		return channelList;
	}
}
