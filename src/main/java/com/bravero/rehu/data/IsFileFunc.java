/*
 * Singleton Func1 predicate for filter steps that returns File.isFile(), so directories and
 * missing paths yield false.
 */
package com.bravero.rehu.data;

import java.io.File;

import rx.functions.Func1;

final class IsFileFunc implements Func1 {

	private static final IsFileFunc INSTANCE = new IsFileFunc();

	private IsFileFunc() { }

	public static Func1 getInstance() { return INSTANCE; }

	@Override
	public Object call(Object fileObj) {

		File file = (File) fileObj;

		return file.isFile();

	}
}
