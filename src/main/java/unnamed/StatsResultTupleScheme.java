/*
 * Writes a and b of a u.aly.as unconditionally, then a one-bit set, then c only when bit 0 is set;
 * b reads them back in the same order.
 */
package unnamed;

public class StatsResultTupleScheme extends u.aly.dj<u.aly.as> {

	StatsResultTupleScheme() {
	}

	@Override
	public void a(u.aly.cy prot, u.aly.as struct) {
		u.aly.de oprot = ((u.aly.de) prot);
		oprot.a(struct.a);
		oprot.a(struct.b);
		// one bit per optional field that follows
		java.util.BitSet optionals = new java.util.BitSet();
		if (struct.l()) {
			optionals.set(0);
		}
		oprot.a(optionals, 1);
		if (struct.l()) {
			oprot.a(struct.c);
		}
	}

	@Override
	public void b(u.aly.cy prot, u.aly.as struct)
			throws u.aly.dn {
		u.aly.de iprot = ((u.aly.de) prot);
		struct.a = iprot.w();
		struct.a(true);
		struct.b = iprot.w();
		struct.b(true);
		// If bit 0 is clear, c keeps whatever value the struct already held.
		java.util.BitSet incoming = iprot.b(1);
		if (incoming.get(0)) {
			struct.c = iprot.w();
			struct.c(true);
		}
	}
}
