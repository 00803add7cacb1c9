package cn.dradaria.sdk.util.album;

/**
 * One image folder of the album: its path, its newest image and how many images it holds.
 */
public class FolderItem {

    private String dirPath;

    private String firstImagePath;

    private int count;

    public String getDirPath() {
        return dirPath;
    }

    public void setDirPath(String dirPath) {
        this.dirPath = dirPath;
    }

    public String getFirstImagePath() {
        return firstImagePath;
    }

    public void setFirstImagePath(String firstImagePath) {
        this.firstImagePath = firstImagePath;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    /**
     * The last segment of the folder path with its leading "/", e.g. "/Camera".
     */
    public String getName() {
        return dirPath.substring(dirPath.lastIndexOf("/"));
    }
}
