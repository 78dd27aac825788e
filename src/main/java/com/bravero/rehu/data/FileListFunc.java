/*
 * Singleton Func1 mapping a directory File to its listFiles() array, which is null when the path
 * is not a directory.
 */
package com.bravero.rehu.data;

import java.io.File;

import rx.functions.Func1;

final class FileListFunc
implements Func1 {

	private static final FileListFunc INSTANCE = new FileListFunc();

	private FileListFunc() { }

	public static Func1 getInstance() { return INSTANCE; }

	@Override
	public Object call(Object fileObj) {

		File file = (File) fileObj;

		return file.listFiles();

	}
}
