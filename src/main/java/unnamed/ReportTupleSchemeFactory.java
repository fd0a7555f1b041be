/*
 * Returns a new ReportTupleScheme on every call to newScheme() or the overridden b().
 */
package unnamed;

public class ReportTupleSchemeFactory implements u.aly.dh {
	private ReportTupleSchemeFactory() {
	}

	public ReportTupleSchemeFactory(ReportSchemeAccess access) {
		this();
	}

	public ReportTupleScheme newScheme() {
		return new ReportTupleScheme();
	}

	@Override
	public u.aly.dg b() {
		return newScheme();
	}
}
