/*
 * Returns a new ResponseTupleScheme on every b() call; the ResponseAccess argument only leads to
 * the private constructor.
 */
package unnamed;

import u.aly.dg;
import u.aly.dh;

public class ResponseTupleSchemeFactory implements dh {

	public ResponseTupleScheme newScheme() {
		return new ResponseTupleScheme();
	}

	private ResponseTupleSchemeFactory()
	{
		
	}

	public ResponseTupleSchemeFactory(ResponseAccess access) {
		this();
	}

	@Override
	public dg b() {
		return newScheme();
	}
	
}
