/*
 * Returns a new SizeTupleScheme on every b() call; the SizeAccess argument is ignored.
 */
package unnamed;

import u.aly.dg;
import u.aly.dh;

public class SizeTupleSchemeFactory implements dh {

	public SizeTupleScheme newScheme() {
		return new SizeTupleScheme();
	}
	
	private SizeTupleSchemeFactory()
	{
		
	}

	public SizeTupleSchemeFactory(SizeAccess access) {
		this();
	}

	@Override
	public dg b() {
		return newScheme();
	}

}
