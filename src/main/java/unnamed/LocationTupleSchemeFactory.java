/*
 * Returns a new LocationTupleScheme on every b() call; the LocationAccess argument only leads to
 * the private constructor.
 */
package unnamed;

import u.aly.dg;
import u.aly.dh;

public class LocationTupleSchemeFactory implements dh {

	public LocationTupleScheme newScheme() {
		return new LocationTupleScheme();
	}

	private LocationTupleSchemeFactory()
	{
		
	}

	public LocationTupleSchemeFactory(LocationAccess access) {
		this();
	}

	@Override
	public dg b() {
		return newScheme();
	}
}
