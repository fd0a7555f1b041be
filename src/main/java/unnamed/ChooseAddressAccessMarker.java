package unnamed;

/**
 * Marks the public ChooseAddressViewHolder constructor that ChooseAddressAdapter calls (it passes null).
 */
public class ChooseAddressAccessMarker {
}
