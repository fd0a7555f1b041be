package unnamed;

/**
 * Marks the public CooperationSpinnerViewHolder constructor that CooperationSpinnerViewAdapter calls (it passes null).
 */
public class CooperationSpinnerAccessMarker {
}
