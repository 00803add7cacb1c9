/*
 * Scans the external image store for JPEG and PNG rows, newest first, and groups them by parent
 * directory into the activity's shared fields. folderPaths records directories already seen,
 * folderImageMap maps each directory to its file names, and folderItems gets one FolderItem per
 * directory. The counters and currentFolder are updated along the way. Afterwards the items are
 * sorted by name, folderPaths is nulled, and message 272 goes to avatarHandler.
 */
package cn.dradaria.sdk.activity;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.io.FilenameFilter;
import java.util.ArrayList;
import java.util.Collections;

import cn.dradaria.sdk.util.album.FolderItem;

class LocalImageScanTask implements Runnable {

    final ChangeAvatarActivity activity;

    LocalImageScanTask(ChangeAvatarActivity activity) {
        this.activity=activity;
    }

    public void run() {
        String firstImage = null;
        Uri imageUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        ContentResolver mContentResolver = activity.getContentResolver();
        // Requests path, date taken and title, filtered on three MIME types and sorted by
        // datetaken descending, so the first row read is the newest image.
        Cursor imageCursor = mContentResolver.query(imageUri, new String[] {
                        MediaStore.Images.Media.DATA, MediaStore.Images.Media.DATE_TAKEN,
                        MediaStore.MediaColumns.TITLE},
                MediaStore.Images.Media.MIME_TYPE + "=?" + " or " + MediaStore.Images.Media.MIME_TYPE
                        + "=?" + " or " + MediaStore.Images.Media.MIME_TYPE + "=?",
                new String[] {"image/jpeg", "image/png", "image/jpg"}, "datetaken desc");

        // A null cursor or an empty result skips the loop, but the sort, the cleanup and message
        // 272 still happen.
        if (imageCursor != null && imageCursor.moveToFirst()) {
            do {
                String path = imageCursor.getString(imageCursor
                        .getColumnIndex(MediaStore.Images.Media.DATA));

                if (firstImage == null) {
                    firstImage = path;
                }
                // Rows whose path has no parent directory are skipped.
                File parentFile = new File(path).getParentFile();
                if (parentFile != null) {
                    String dirPath = parentFile.getAbsolutePath();
                    // For a directory already seen, only the file name after the last slash is
                    // appended; its list exists because it was put on first sight.
                    if (activity.folderPaths.contains(dirPath)) {
                        ArrayList<String> nameList = activity.folderImageMap.get(dirPath);
                        nameList.add(path.substring(path.lastIndexOf("/") + 1));
                    } else {
                        activity.folderPaths.add(dirPath);
                        FolderItem folderItem = new FolderItem();
                        folderItem.setDirPath(dirPath);
                        folderItem.setFirstImagePath(path);
                        ArrayList<String> nameList = new ArrayList<String>();
                        nameList.add(path.substring(path.lastIndexOf("/") + 1));
                        activity.folderImageMap.put(dirPath, nameList);
                        // The count comes from listing the directory on disk with a case-sensitive
                        // extension filter (.jpg, .jpeg, .png, .bmp), not from cursor rows. It can
                        // therefore include files the query never returned, and a null listing
                        // counts as 0.
                        int picSize = parentFile.list(new FilenameFilter() {
                            public boolean accept(File dir, String filename) {
                                if (filename.endsWith(".jpg") || filename.endsWith(".jpeg")
                                        || filename.endsWith(".png") || filename.endsWith(".bmp")) {
                                    return true;
                                }
                                return false;
                            }
                        }) != null ? parentFile.list(new FilenameFilter() {
                            public boolean accept(File dir, String filename) {
                                if (filename.endsWith(".jpg") || filename.endsWith(".jpeg")
                                        || filename.endsWith(".png") || filename.endsWith(".bmp")) {
                                    return true;
                                }
                                return false;
                            }
                        }).length : 0;
                        // gridColumnCount sums the counts of all directories, while gridRowCount
                        // keeps the strictly largest single count and currentFolder the directory
                        // holding it. For example, counts 4, 9, 6 give 19 and 9, with the second
                        // directory as currentFolder.
                        activity.gridColumnCount += picSize;
                        folderItem.setCount(picSize);
                        activity.folderItems.add(folderItem);
                        if (picSize > activity.gridRowCount) {
                            activity.gridRowCount = picSize;
                            activity.currentFolder = parentFile;
                        }
                    }
                }
            } while (imageCursor.moveToNext());
        }

        FolderNameComparator folderNameComparator = new FolderNameComparator(activity);
        Collections.sort(activity.folderItems, folderNameComparator);
        if (imageCursor != null) {
            imageCursor.close();
        }
        // With folderPaths null, running this task again on the same activity needs it re-created
        // first.
        activity.folderPaths = null;
        activity.avatarHandler.sendEmptyMessage(272);
    }
}
