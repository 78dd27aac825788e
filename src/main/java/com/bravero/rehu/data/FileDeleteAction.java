/*
 * Singleton Action1 that deletes each File it receives; the boolean result of File.delete is
 * discarded.
 */
package com.bravero.rehu.data;

import java.io.File;

import rx.functions.Action1;

final class FileDeleteAction implements Action1 {

	private static final FileDeleteAction INSTANCE = new FileDeleteAction();

	private FileDeleteAction() { }

	public static Action1 getInstance() { return INSTANCE; }

	@Override
	public void call(Object f) {

		File file = (File) f;

		file.delete();

	}
}
