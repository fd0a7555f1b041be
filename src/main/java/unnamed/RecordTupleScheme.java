/*
 * Writes and reads a u.aly.au struct of eighteen optional fields in a positional form. An
 * eighteen-bit set telling which fields are present comes first, then only the present values in
 * field order. Reader and writer must agree on bit positions and order, since nothing else in the
 * stream identifies a field. Field i is a nested u.aly.bk that writes and reads itself. For
 * example, a struct with only a and i set writes bits 0 and 8, then a's value, then i's nested
 * contents.
 */
package unnamed;

import java.util.BitSet;

public class RecordTupleScheme extends u.aly.dj<u.aly.au> {

    RecordTupleScheme() {}

    @Override
    public void a(u.aly.cy prot, u.aly.au struct) throws u.aly.cz {
      u.aly.de oprot = (u.aly.de) prot;
      // One bit per optional field, written ahead of the values that are set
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
      if (struct.J()) {
        optionals.set(10);
      }
      if (struct.M()) {
        optionals.set(11);
      }
      if (struct.P()) {
        optionals.set(12);
      }
      if (struct.S()) {
        optionals.set(13);
      }
      if (struct.V()) {
        optionals.set(14);
      }
      if (struct.Y()) {
        optionals.set(15);
      }
      if (struct.ab()) {
        optionals.set(16);
      }
      if (struct.ae()) {
        optionals.set(17);
      }
      // All eighteen bits are written even when none is set, so the reader's iprot.b(18) below
      // consumes the same width.
      oprot.a(optionals, 18);
      if (struct.e()) {
        oprot.a(struct.a);
      }
      if (struct.i()) {
        oprot.a(struct.b);
      }
      if (struct.l()) {
        oprot.a(struct.c);
      }
      if (struct.o()) {
        oprot.a(struct.d);
      }
      if (struct.r()) {
        oprot.a(struct.e_2);
      }
      if (struct.u()) {
        oprot.a(struct.f);
      }
      if (struct.x()) {
        oprot.a(struct.g);
      }
      if (struct.A()) {
        oprot.a(struct.h);
      }
      // The nested struct writes its own contents through oprot instead of going through a single
      // value call.
      if (struct.D()) {
        struct.i.b(oprot);
      }
      if (struct.G()) {
        oprot.a(struct.j);
      }
      if (struct.J()) {
        oprot.a(struct.k);
      }
      if (struct.M()) {
        oprot.a(struct.l);
      }
      if (struct.P()) {
        oprot.a(struct.m);
      }
      if (struct.S()) {
        oprot.a(struct.n);
      }
      if (struct.V()) {
        oprot.a(struct.o);
      }
      if (struct.Y()) {
        oprot.a(struct.p);
      }
      if (struct.ab()) {
        oprot.a(struct.q);
      }
      if (struct.ae()) {
        oprot.a(struct.r);
      }
    }

    @Override
    public void b(u.aly.cy prot, u.aly.au struct) throws u.aly.cf {
      u.aly.de iprot = (u.aly.de) prot;
      // A cleared bit leaves the matching field as it was. Reading into a reused struct therefore
      // keeps its earlier values for absent fields.
      BitSet incoming = iprot.b(18);
      if (incoming.get(0)) {
        struct.a = iprot.z();
        struct.a(true);
      }
      if (incoming.get(1)) {
        struct.b = iprot.z();
        struct.b(true);
      }
      if (incoming.get(2)) {
        struct.c = iprot.z();
        struct.c(true);
      }
      if (incoming.get(3)) {
        struct.d = iprot.z();
        struct.d(true);
      }
      if (incoming.get(4)) {
        struct.e_2 = iprot.z();
        struct.e(true);
      }
      if (incoming.get(5)) {
        struct.f = iprot.z();
        struct.f(true);
      }
      if (incoming.get(6)) {
        struct.g = iprot.z();
        struct.g(true);
      }
      if (incoming.get(7)) {
        struct.h = iprot.z();
        struct.h(true);
      }
      if (incoming.get(8)) {
        // A fresh u.aly.bk is created on each read instead of filling any existing one.
        struct.i = new u.aly.bk();
        struct.i.a(iprot);
        struct.i(true);
      }
      if (incoming.get(9)) {
        // Fields j and k are read with iprot.t() and n with iprot.x(); every other plain field
        // uses iprot.z().
        struct.j = iprot.t();
        struct.k(true);
      }
      if (incoming.get(10)) {
        struct.k = iprot.t();
        struct.m(true);
      }
      if (incoming.get(11)) {
        struct.l = iprot.z();
        struct.n(true);
      }
      if (incoming.get(12)) {
        struct.m = iprot.z();
        struct.o(true);
      }
      if (incoming.get(13)) {
        struct.n = iprot.x();
        struct.p(true);
      }
      if (incoming.get(14)) {
        struct.o = iprot.z();
        struct.q(true);
      }
      if (incoming.get(15)) {
        struct.p = iprot.z();
        struct.r(true);
      }
      if (incoming.get(16)) {
        struct.q = iprot.z();
        struct.s(true);
      }
      if (incoming.get(17)) {
        struct.r = iprot.z();
        struct.t(true);
      }
    }
  }
