/*
 * Returns a new SizeStandardScheme on every b() call; the SizeAccess argument is ignored.
 */
package unnamed;

import u.aly.dg;
import u.aly.dh;

public class SizeStandardSchemeFactory implements dh{

	public SizeStandardScheme newScheme() {
		return new SizeStandardScheme();
	}
	
	private SizeStandardSchemeFactory()
	{}

	public SizeStandardSchemeFactory(SizeAccess access) {
		this();
	}

	@Override
	public dg b() {
		return newScheme();
	}

}
