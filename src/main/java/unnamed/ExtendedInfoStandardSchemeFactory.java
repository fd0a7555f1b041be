/*
 * Returns a new ExtendedInfoStandardScheme on every b() call; the ExtendedInfoAccess argument is
 * ignored and nothing is cached.
 */
package unnamed;

import u.aly.dg;
import u.aly.dh;

public class ExtendedInfoStandardSchemeFactory implements dh {

	private ExtendedInfoStandardSchemeFactory(){
		
	}

	public ExtendedInfoStandardSchemeFactory(ExtendedInfoAccess access) {
		this();
	}

	public ExtendedInfoStandardScheme newScheme() {
		return new ExtendedInfoStandardScheme();
	}

	@Override
	public dg b() {
		return newScheme();
	}

}
