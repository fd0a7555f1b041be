/*
 * Writes a bl struct as the required a first, then a two-bit mask for b and c, then only the
 * values that are flagged. Reading mirrors this order exactly.
 */
package unnamed;

import java.util.BitSet;

import u.aly.bc;
import u.aly.bl;
import u.aly.cf;
import u.aly.cy;
import u.aly.cz;
import u.aly.de;
import u.aly.dj;

public class ResponseTupleScheme extends dj<bl> {
	ResponseTupleScheme() {
	}

	@Override
	public void a(cy prot, bl struct) throws cz {
		de oprot = (de) prot;
		oprot.a(struct.a);
		BitSet optionals = new BitSet();
		if (struct.i()) {
			optionals.set(0);
		}
		if (struct.l()) {
			optionals.set(1);
		}
		oprot.a(optionals, 2);
		if (struct.i()) {
			oprot.a(struct.b);
		}
		if (struct.l()) {
			struct.c.b(oprot);
		}
	}

	@Override
	public void b(cy prot, bl struct) throws cf {
		de iprot = (de) prot;
		struct.a = iprot.w();
		struct.a(true);
		// For example, a mask with only bit 1 set means no b follows, and the next value read is
		// the nested c, filled into a fresh bc.
		BitSet incoming = iprot.b(2);
		if (incoming.get(0)) {
			struct.b = iprot.z();
			struct.b(true);
		}
		if (incoming.get(1)) {
			struct.c = new bc();
			struct.c.a(iprot);
			struct.c(true);
		}
	}
}
