/*
 * Singleton Func1 for flatMap steps that turns a File array into an Observable emitting each file
 * in array order, then completing.
 */
package com.bravero.rehu.data;

import java.io.File;

import rx.functions.Func1;
import rx.Observable;

final class FileArrayToObservable
implements Func1 {

	private static final FileArrayToObservable INSTANCE = new FileArrayToObservable();

	private FileArrayToObservable() { }

	public static Func1 getInstance() { return INSTANCE; }

	@Override
	public Object call(Object fileArrObj) {

		File[] fileArr = (File[]) fileArrObj;

		return Observable.from(fileArr);

	}
}
