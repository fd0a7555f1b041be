/*
 * Returns a new DurationStandardScheme on every b() call; the DurationAccess argument only leads
 * to the private constructor.
 */
package unnamed;

import u.aly.dg;
import u.aly.dh;

public class DurationStandardSchemeFactory implements dh {

	public DurationStandardScheme newScheme() {
		return new DurationStandardScheme();
	}
	private DurationStandardSchemeFactory (){}

	public DurationStandardSchemeFactory(DurationAccess access) {
		this();
	}

	@Override
	public dg b() {
		return newScheme();
	}
}
