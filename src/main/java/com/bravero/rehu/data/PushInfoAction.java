/*
 * Action0 that holds a PushInfo and, when run, passes it to PushPayloadHandler.openPushUrl;
 * handlePushInfo schedules it on the main thread.
 */
package com.bravero.rehu.data;

import com.bravero.common.push.BTimePayloadParserV1.model.PushInfo;

import rx.functions.Action0;

final class PushInfoAction
implements Action0
{

	private final PushInfo info;

	private PushInfoAction(PushInfo info) {
		this.info = info;
	}

	public static Action0 create(PushInfo info) {
		return new PushInfoAction(info);
	}

	@Override
	public void call() {

		PushPayloadHandler.openPushUrl(info);

	}
}
