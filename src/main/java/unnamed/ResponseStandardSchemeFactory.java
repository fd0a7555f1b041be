/*
 * Returns a new ResponseStandardScheme on every b() call; the ResponseAccess argument only leads
 * to the private constructor.
 */
package unnamed;

import u.aly.dg;
import u.aly.dh;

public class ResponseStandardSchemeFactory implements dh {

	public ResponseStandardScheme newScheme() {
		return new ResponseStandardScheme();
	}
	
	private ResponseStandardSchemeFactory()
	{
		
	}

	public ResponseStandardSchemeFactory(ResponseAccess access) {
		this();
	}

	@Override
	public dg b() {
		return newScheme();
	}

}
