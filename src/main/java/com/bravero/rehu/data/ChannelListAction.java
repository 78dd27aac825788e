/*
 * Subscriber callback for the channel-list request: it keeps the repository and the two completion
 * callbacks given at creation and, for each emitted response, passes them with the response to
 * ChannelRepository.handleChannelListResult.
 */
package com.bravero.rehu.data;

import com.bravero.rehu.model.ChannelListResult;

import common.utils.model.ModelBase;

import rx.functions.Action0;
import rx.functions.Action1;

final class ChannelListAction
implements Action1 {

	/**
	 * Either callback may be null; handleChannelListResult checks both before calling them.
	 */
	private final ChannelRepository repository;
	private final Action0 onSuccess;
	private final Action0 onFailure;

	private ChannelListAction(ChannelRepository repository, Action0 onSuccess, Action0 onFailure) {
		this.repository = repository;
		this.onSuccess = onSuccess;
		this.onFailure = onFailure;
	}

	public static Action1 create(ChannelRepository repository, Action0 onSuccess, Action0 onFailure) {
		return new ChannelListAction(repository, onSuccess, onFailure);
	}

	@Override
	public void call(Object listObj) {

		ModelBase<ChannelListResult> result = (ModelBase<ChannelListResult>) listObj;

		ChannelRepository.handleChannelListResult(repository, onSuccess, onFailure, result);

	}
}
