package com.bravero.rehu.data;

import java.io.File;

import e.c.Func1;
import e.Observable;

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
