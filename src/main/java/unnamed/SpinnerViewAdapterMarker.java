package unnamed;

/**
 * Marks the public SpinnerViewHolder constructor that SpinnerViewAdapter calls (it passes null).
 */
public class SpinnerViewAdapterMarker {
}
