/*
 * Creates a new DurationTupleScheme on every b() call; the DurationAccess argument is ignored and
 * not stored.
 */
package unnamed;

import u.aly.dg;
import u.aly.dh;

public class DurationTupleSchemeFactory implements dh {

	public DurationTupleScheme newScheme() {
		return new DurationTupleScheme();
	}
	private DurationTupleSchemeFactory (){}

	public DurationTupleSchemeFactory(DurationAccess access) {
		this();
	}

	@Override
	public dg b() {
		return newScheme();
	}

}
