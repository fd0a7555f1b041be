/*
 * Callback carrying a new value and its maximum for one view id.
 */
package unnamed;

public interface ValueUpdateListener {

    void updateToThis(int viewId, int value, int max);

}
