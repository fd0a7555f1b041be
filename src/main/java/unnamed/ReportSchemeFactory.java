/*
 * Returns a new ReportStandardScheme on every call to newScheme() or the overridden b().
 */
package unnamed;

public class ReportSchemeFactory implements u.aly.dh {
	private ReportSchemeFactory() {
	}

	public ReportSchemeFactory(ReportSchemeAccess access) {
		this();
	}

	public ReportStandardScheme newScheme() {
		return new ReportStandardScheme();
	}

	@Override
	public u.aly.dg b() {
		return newScheme();
	}
}
