/*
 * Stateless singleton that loads the downloaded patch into memory on the io thread, reading the
 * file at HotfixManager.patchPath, where each download is written.
 */
package common.utils.hotfix;

import com.bravero.base_utilities.FileUtils;

import java.io.File;

/**
 * Loads patch file to memory
 */

final class ReadPatchFileFunc implements rx.functions.Func1<String, byte[]> {
    private static final ReadPatchFileFunc INSTANCE = new ReadPatchFileFunc();

    private ReadPatchFileFunc() {}

    public static rx.functions.Func1<String, byte[]> getInstance() {
        return INSTANCE;
    }

    @Override
    public byte[] call(String patchPath) {
        return FileUtils.readBytes(new File(HotfixManager.patchPath));
    }
}
