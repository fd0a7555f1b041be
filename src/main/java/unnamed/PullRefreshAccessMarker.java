package unnamed;

/**
 * Marks the public PullRefreshTask constructor that PullToRefreshLayout calls (it passes null).
 */
public class PullRefreshAccessMarker {
}
