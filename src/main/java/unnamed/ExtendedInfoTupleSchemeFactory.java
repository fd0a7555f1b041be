/*
 * Returns a new ExtendedInfoTupleScheme on every b() call; the ExtendedInfoAccess argument is
 * ignored and nothing is cached.
 */
package unnamed;

import u.aly.dg;
import u.aly.dh;

public class ExtendedInfoTupleSchemeFactory implements dh {

	public ExtendedInfoTupleScheme newScheme() {
		return new ExtendedInfoTupleScheme();
	}
	private ExtendedInfoTupleSchemeFactory(){
		
	}

	public ExtendedInfoTupleSchemeFactory(ExtendedInfoAccess access) {
		this();
	}

	@Override
	public dg b() {
		return newScheme();
	}
}
