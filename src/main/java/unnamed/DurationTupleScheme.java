/*
 * Writes and reads a bi struct as two bare values, a then b, with no ids or type codes. Writer and
 * reader must therefore keep exactly this order.
 */
package unnamed;

import u.aly.bi;
import u.aly.cf;
import u.aly.cy;
import u.aly.de;
import u.aly.dj;

public class DurationTupleScheme extends dj<bi> {
	DurationTupleScheme() {
	}

	@Override
	public void a(cy prot, bi struct)
			 {
		de oprot = (de) prot;
		oprot.a(struct.a);
		oprot.a(struct.b);
	}

	@Override
	public void b(cy prot, bi struct)
			throws cf {
		de iprot = (de) prot;
		struct.a = iprot.z();
		struct.a(true);
		struct.b = iprot.x();
		struct.b(true);
	}
}
