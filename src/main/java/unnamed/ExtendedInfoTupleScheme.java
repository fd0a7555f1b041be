/*
 * Writes and reads a bh struct in compact form. A ten-bit presence mask comes first, followed only
 * by the values whose bits are set, in field order a through j. Writer and reader must agree on
 * bit positions and order, or later values land in the wrong fields.
 */
package unnamed;

import java.util.BitSet;

import u.aly.ao;
import u.aly.bh;
import u.aly.cf;
import u.aly.cy;
import u.aly.de;
import u.aly.dj;

public class ExtendedInfoTupleScheme extends dj<bh> {

	ExtendedInfoTupleScheme() {
	}

	@Override
	public void a(cy prot, bh struct) {
		de oprot = (de) prot;
		// Bit n stands for the n-th field's set-check. For example, if only a and d are set, bits
		// 0 and 3 are set and just those two values follow the mask.
		BitSet optionals = new BitSet();
		if (struct.e()) {
			optionals.set(0);
		}
		if (struct.i()) {
			optionals.set(1);
		}
		if (struct.l()) {
			optionals.set(2);
		}
		if (struct.o()) {
			optionals.set(3);
		}
		if (struct.r()) {
			optionals.set(4);
		}
		if (struct.u()) {
			optionals.set(5);
		}
		if (struct.x()) {
			optionals.set(6);
		}
		if (struct.A()) {
			optionals.set(7);
		}
		if (struct.D()) {
			optionals.set(8);
		}
		if (struct.G()) {
			optionals.set(9);
		}
		oprot.a(optionals, 10);
		if(struct.e()){
			oprot.a(struct.a);
		}
		if(struct.i()){
			oprot.a(struct.b);
		}
		if(struct.l()){
			oprot.a(struct.c);
		}
		if(struct.o()){
			oprot.a(struct.d);
		}
		if(struct.r()){
			oprot.a(struct.e_2);
		}
		if(struct.u()){
			oprot.a(struct.f);
		}
		if(struct.x()){
			oprot.a(struct.g);
		}
		if(struct.A()){
			oprot.a(struct.h);
		}
		if(struct.D()){
			oprot.a(struct.i.a());
		}
		if (struct.G()) {
			oprot.a(struct.j);
		}
	}

	@Override
	public void b(cy prot, bh struct) throws cf {
		de iprot = (de) prot;
		// The reader reads a mask of width 10 and then reads values only for the set bits. Fields
		// whose bits are clear keep whatever the struct held before.
		BitSet incoming = iprot.b(10);
		if (incoming.get(0)) {
			struct.a = iprot.w();
			struct.a(true);
		}
		if (incoming.get(1))
		{
			struct.b = iprot.z();
			struct.b(true);
		}
		if (incoming.get(2))
		{
			struct.c = iprot.z();
			struct.c(true);
		}
		if(incoming.get(3)){
			struct.d = iprot.y();
			struct.d(true);
		}
		if(incoming.get(4)){
			struct.e_2 = iprot.y();
			struct.e(true);
		}
		if(incoming.get(5)){
			struct.f = iprot.z();
			struct.f(true);
		}
		if(incoming.get(6)){
			struct.g = iprot.w();
			struct.g(true);
		}
		if(incoming.get(7)){
			struct.h = iprot.z();
			struct.h(true);
		}
		if(incoming.get(8)){
			// Bit 8's value is read with iprot.w() and converted by ao.a, matching struct.i.a() on
			// the writing side.
			struct.i = ao.a(iprot.w());
			struct.i(true);
		}
		if (incoming.get(9)) {
			struct.j = iprot.z();
			struct.j(true);
		}
	}

}
