/*
 * Stateless Rx mapping function that unwraps a ModelBase to its getData payload, so the next
 * operator receives the payload instead of the wrapper.
 */
package com.bravero.rehu.activity;

import common.utils.model.ModelBase;
import rx.functions.Func1;

final class VideoDetailDataMapper implements Func1 {
	private static final VideoDetailDataMapper INSTANCE = new VideoDetailDataMapper();
	private VideoDetailDataMapper() { } //no instances, use getInstance()
	public static Func1 getInstance() { return INSTANCE; }
	@Override public Object call(Object model) { return ((ModelBase) model).getData(); }
}
