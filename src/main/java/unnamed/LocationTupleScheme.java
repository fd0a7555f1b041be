/*
 * Writes and reads a bg struct as three bare values, a, b and then c, with no presence mask or
 * ids. Both sides must keep this exact order for the values to line up.
 */
package unnamed;

import u.aly.bg;
import u.aly.cy;
import u.aly.de;
import u.aly.dj;
import u.aly.dn;

public class LocationTupleScheme extends dj<bg>{

	LocationTupleScheme() {
	}

	@Override
	public void a(cy prot, bg struct) {
		de oprot = (de) prot;
		oprot.a(struct.a);
		oprot.a(struct.b);
		oprot.a(struct.c);
	}

	@Override
	public void b(cy prot, bg struct) throws dn {
		de iprot = (de) prot;
		struct.a = iprot.y();
		struct.a(true);
		struct.b = iprot.y();
		struct.b(true);
		struct.c = iprot.x();
		struct.c(true);
	}

}
