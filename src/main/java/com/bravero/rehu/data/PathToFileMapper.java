/*
 * Singleton Func1 that wraps a path String in a new File without touching the file system; a null
 * path throws NullPointerException.
 */
package com.bravero.rehu.data;

import java.io.File;

import rx.functions.Func1;

final class PathToFileMapper implements Func1 {

	private static final PathToFileMapper INSTANCE = new PathToFileMapper();

	private PathToFileMapper() { }

	public static Func1 getInstance() { return INSTANCE; }

	@Override
	public Object call(Object pathObj) {

		String path = (String) pathObj;

		return new File(path);

	}
}
