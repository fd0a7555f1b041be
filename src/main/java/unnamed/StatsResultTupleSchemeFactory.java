/*
 * Returns a new StatsResultTupleScheme on every call to newScheme() or the overridden b().
 */
package unnamed;

public class StatsResultTupleSchemeFactory implements u.aly.dh {
	private StatsResultTupleSchemeFactory() {
	}

	public StatsResultTupleSchemeFactory(StatsResultSchemeAccess access) {
		this();
	}

	public StatsResultTupleScheme newScheme() {
		return new StatsResultTupleScheme();
	}

	@Override
	public u.aly.dg b() {
		return newScheme();
	}
}
