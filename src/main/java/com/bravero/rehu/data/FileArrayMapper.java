/*
 * Singleton Func1 that casts its input to a File array and returns whatever SplashAd.mapFiles
 * builds from it.
 */
package com.bravero.rehu.data;

import java.io.File;

import rx.functions.Func1;

final class FileArrayMapper implements Func1 {

	private static final FileArrayMapper INSTANCE = new FileArrayMapper();

	private FileArrayMapper() { }

	public static Func1 getInstance() { return INSTANCE; }

	@Override
	public Object call(Object dirObj) {

		File[] dir = (File[]) dirObj;

		return SplashAd.mapFiles(dir);

	}
}
