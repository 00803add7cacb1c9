package cn.dradaria.sdk.activity;

import java.io.File;
import java.io.FilenameFilter;

/**
 * Accepts image files by extension (.jpg, .jpeg, .png, .bmp), case-sensitively, the same test the
 * folder scan counts with.
 */
class ImageFileFilter implements FilenameFilter {

    final ChangeAvatarActivity activity;

    ImageFileFilter(ChangeAvatarActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean accept(File dir, String filename) {
        return filename.endsWith(".jpg") || filename.endsWith(".jpeg")
                || filename.endsWith(".png") || filename.endsWith(".bmp");
    }
}
