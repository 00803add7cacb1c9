/*
 * Orders FolderItem objects by name, ignoring case. Both arguments must be FolderItem instances
 * with non-null names, or the cast or compareToIgnoreCase throws.
 */
package cn.dradaria.sdk.activity;

import java.util.Comparator;

import cn.dradaria.sdk.util.album.FolderItem;

class FolderNameComparator implements Comparator<Object> {
    final ChangeAvatarActivity activity;
    FolderNameComparator(ChangeAvatarActivity activity) {
        this.activity=activity;
    }
    public int compare(Object object1, Object object2) {
        FolderItem folderItem1 = (FolderItem) object1;
        FolderItem folderItem2 = (FolderItem) object2;
        return folderItem1.getName().compareToIgnoreCase(folderItem2.getName());
    }
}
