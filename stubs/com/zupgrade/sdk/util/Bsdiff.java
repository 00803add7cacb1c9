/*
 * Replacement for the bsdiff patch library that UpgradeService calls: it hands on to jbsdiff
 * (io.sigpipe:jbsdiff), which reads the same BSDIFF40 patches.
 */
package com.zupgrade.sdk.util;

import io.sigpipe.jbsdiff.ui.FileUI;

import java.io.File;

public class Bsdiff {

    /** Writes newApk: the old APK with the patch applied. */
    public void applyPatchToOldApk(String oldApk, String newApk, String patch) throws Exception {
        FileUI.patch(new File(oldApk), new File(newApk), new File(patch));
    }
}
