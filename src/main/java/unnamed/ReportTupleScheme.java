/*
 * Writes a u.aly.ar in compact form: a, e_2, f and g unconditionally, then a seven-bit set marking
 * which of b, c, d, h, i, j and k follow, then those values in bit order. The reader b consumes
 * the same sequence, so both sides must agree on the order and on the width of 7.
 */
package unnamed;

public class ReportTupleScheme extends u.aly.dj<u.aly.ar> {

	ReportTupleScheme() {
	}

	@Override
	public void a(u.aly.cy prot, u.aly.ar struct) {
		u.aly.de oprot = ((u.aly.de) prot);
		oprot.a(struct.a);
		// e_2 is dereferenced without a null check, so a struct lacking it throws
		// NullPointerException here.
		oprot.a(struct.e_2.a());
		oprot.a(struct.f);
		oprot.a(struct.g);
		// one bit per optional field that follows
		java.util.BitSet optionals = new java.util.BitSet();
		if (struct.i()) {
			optionals.set(0);
		}
		if (struct.l()) {
			optionals.set(1);
		}
		if (struct.o()) {
			optionals.set(2);
		}
		if (struct.A()) {
			optionals.set(3);
		}
		if (struct.D()) {
			optionals.set(4);
		}
		if (struct.G()) {
			optionals.set(5);
		}
		if (struct.J()) {
			optionals.set(6);
		}
		// For example, if only struct.l() and struct.G() return true, bits 1 and 5 are set, and
		// only c and then j are written after the set.
		oprot.a(optionals, 7);
		if (struct.i()) {
			oprot.a(struct.b);
		}
		if (struct.l()) {
			oprot.a(struct.c);
		}
		if (struct.o()) {
			oprot.a(struct.d);
		}
		if (struct.A()) {
			oprot.a(struct.h);
		}
		if (struct.D()) {
			oprot.a(struct.i);
		}
		if (struct.G()) {
			oprot.a(struct.j);
		}
		if (struct.J()) {
			oprot.a(struct.k);
		}
	}

	@Override
	public void b(u.aly.cy prot, u.aly.ar struct)
			throws u.aly.cf {
		u.aly.de iprot = ((u.aly.de) prot);
		struct.a = iprot.z();
		struct.a(true);
		struct.e_2 = u.aly.bm.a(iprot.w());
		struct.e(true);
		struct.f = iprot.z();
		struct.f(true);
		struct.g = iprot.z();
		struct.g(true);
		java.util.BitSet incoming = iprot.b(7);
		if (incoming.get(0)) {
			struct.b = iprot.z();
			struct.b(true);
		}
		if (incoming.get(1)) {
			struct.c = iprot.w();
			struct.c(true);
		}
		if (incoming.get(2)) {
			struct.d = iprot.z();
			struct.d(true);
		}
		if (incoming.get(3)) {
			struct.h = iprot.z();
			struct.h(true);
		}
		if (incoming.get(4)) {
			struct.i = iprot.z();
			struct.i(true);
		}
		if (incoming.get(5)) {
			struct.j = iprot.w();
			struct.j(true);
		}
		if (incoming.get(6)) {
			struct.k = iprot.z();
			struct.k(true);
		}
	}
}
