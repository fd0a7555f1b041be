/*
 * Writes a u.aly.at as a one-bit presence set, followed by a only when its bit is set, and reads
 * it back in that same order.
 */
package unnamed;

public class PayloadTupleScheme extends u.aly.dj<u.aly.at> {

	PayloadTupleScheme() {
	}

	@Override
	public void a(u.aly.cy prot, u.aly.at struct)
			throws u.aly.cz {
		u.aly.de oprot = ((u.aly.de) prot);
		// one bit per optional field that follows
		java.util.BitSet optionals = new java.util.BitSet();
		if (struct.e()) {
			optionals.set(0);
		}
		oprot.a(optionals, 1);
		if (struct.e()) {
			struct.a.b(oprot);
		}
	}

	@Override
	public void b(u.aly.cy prot, u.aly.at struct)
			throws u.aly.cf {
		u.aly.de iprot = ((u.aly.de) prot);
		// The width 1 must match the width written by a; if bit 0 is clear, struct.a is left
		// untouched.
		java.util.BitSet incoming = iprot.b(1);
		if (incoming.get(0)) {
			struct.a = new u.aly.bf();
			struct.a.a(iprot);
			struct.a(true);
		}
	}
}
