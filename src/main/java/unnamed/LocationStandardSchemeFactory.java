/*
 * Returns a new LocationStandardScheme on every b() call; the LocationAccess argument only leads
 * to the private constructor.
 */
package unnamed;

import u.aly.dg;
import u.aly.dh;

public class LocationStandardSchemeFactory implements dh {

	public LocationStandardScheme newScheme() {
		return new LocationStandardScheme();
	}
	private LocationStandardSchemeFactory (){}

	public LocationStandardSchemeFactory(LocationAccess access) {
		this();
	}

	@Override
	public dg b() {
		return newScheme();
	}

}
