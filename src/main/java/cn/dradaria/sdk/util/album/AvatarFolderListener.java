package cn.dradaria.sdk.util.album;

/**
 * Told which folder was picked in the album's folder list.
 */
public interface AvatarFolderListener {

    void selected(FolderItem item);
}
