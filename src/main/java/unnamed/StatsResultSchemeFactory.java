/*
 * Returns a new StatsResultStandardScheme on every call to newScheme() or the overridden b().
 */
package unnamed;

public class StatsResultSchemeFactory implements u.aly.dh {
	private StatsResultSchemeFactory() {
	}

	public StatsResultSchemeFactory(StatsResultSchemeAccess access) {
		this();
	}

	public StatsResultStandardScheme newScheme() {
		return new StatsResultStandardScheme();
	}

	@Override
	public u.aly.dg b() {
		return newScheme();
	}
}
