/*
 * Returns a new PayloadStandardScheme on every call to newScheme() or the overridden b().
 */
package unnamed;

public class PayloadSchemeFactory implements u.aly.dh {
	private PayloadSchemeFactory() {
	}

	public PayloadSchemeFactory(PayloadSchemeAccess access) {
		this();
	}

	public PayloadStandardScheme newScheme() {
		return new PayloadStandardScheme();
	}

	@Override
	public u.aly.dg b() {
		return newScheme();
	}
}
