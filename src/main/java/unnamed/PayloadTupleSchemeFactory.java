/*
 * Returns a new PayloadTupleScheme on every call to newScheme() or the overridden b().
 */
package unnamed;

public class PayloadTupleSchemeFactory implements u.aly.dh {
	private PayloadTupleSchemeFactory() {
	}

	public PayloadTupleSchemeFactory(PayloadSchemeAccess access) {
		this();
	}

	public PayloadTupleScheme newScheme() {
		return new PayloadTupleScheme();
	}

	@Override
	public u.aly.dg b() {
		return newScheme();
	}
}
