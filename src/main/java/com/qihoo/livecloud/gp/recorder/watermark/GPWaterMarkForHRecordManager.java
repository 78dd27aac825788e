/*
 * Keeps a list of at most four watermark entries, each built from a bitmap and an x,y position,
 * and refuses additions past that cap; clear releases every entry and drops the list.
 */
package com.qihoo.livecloud.gp.recorder.watermark;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.List;

public class GPWaterMarkForHRecordManager {

	private static final int WATER_POOL_SIZE = 4;

	private List<GPWaterMarkForHRecord> waterMarkPool = new ArrayList<GPWaterMarkForHRecord>();

	public boolean addWaterMark(Bitmap bitmap, int x, int y) {

		if (waterMarkPool.size() < WATER_POOL_SIZE) {
			waterMarkPool.add(new GPWaterMarkForHRecord(bitmap, x, y));
			return true;
		} else {
			return false;
		}
	}

	public List<GPWaterMarkForHRecord> getWaterMarkPool() {
		return waterMarkPool;
	}

	public void clear() {
		for (GPWaterMarkForHRecord waterMark : waterMarkPool) {
			waterMark.clear();
		}
		waterMarkPool.clear();
		// After this, getWaterMarkPool returns null.
		waterMarkPool = null;
	}

}
