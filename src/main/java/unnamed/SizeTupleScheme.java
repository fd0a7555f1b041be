/*
 * Writes and reads a bk struct as two bare values, a then b, with no mask or field ids, so the
 * order must match on both sides.
 */
package unnamed;

import u.aly.bk;
import u.aly.cy;
import u.aly.de;
import u.aly.dj;
import u.aly.dn;

public class SizeTupleScheme extends dj<bk> {
	SizeTupleScheme() {
	}

	@Override
	public void a(cy prot, bk struct) {
		de oprot = (de) prot;
		oprot.a(struct.a);
		oprot.a(struct.b);
	}

	@Override
	public void b(cy prot, bk struct) throws dn {
		de iprot = (de) prot;
		struct.a = iprot.w();
		struct.a(true);
		struct.b = iprot.w();
		struct.b(true);
	}
}
