package cn.dradaria.sdk.view;

/**
 * Footer states. A new LoadMoreFooter starts at EMPTY until a show method runs.
 */
public enum LoadState {
    /**
     * has more
     */
    HAS_MORE,
    /**
     * is loading
     */
    LOADING,
    /**
     * no more
     */
    NO_MORE,
    /**
     * no data
     */
    EMPTY;
}
