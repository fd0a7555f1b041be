/*
 * Factory that returns a new StandardStructScheme on every b() call; the StructAccess argument is
 * ignored.
 */
package unnamed;

import u.aly.dg;
import u.aly.dh;

public class AnonymousStructSchemeFactory implements dh{
	private AnonymousStructSchemeFactory (){
	}

	public AnonymousStructSchemeFactory(StructAccess access) {
		this();
	}

	public StandardStructScheme newScheme() {
		return new StandardStructScheme();
	}

	@Override
	public dg b() {
		return newScheme();
	}

}
