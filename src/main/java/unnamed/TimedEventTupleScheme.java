/*
 * Writes and reads a u.aly.av struct positionally: a, then b, then a one-bit set for c, then c as
 * c.a() when that bit is set. On reading, that value goes through u.aly.aw.a to rebuild c.
 */
package unnamed;

import java.util.BitSet;

public class TimedEventTupleScheme extends u.aly.dj<u.aly.av> {

    TimedEventTupleScheme() {}

    @Override
    public void a(u.aly.cy prot, u.aly.av struct) {
      u.aly.de oprot = (u.aly.de)prot;
      oprot.a(struct.a);
      oprot.a(struct.b);
      BitSet optionals = new BitSet();
      if (struct.l()) {
        optionals.set(0);
      }
      // The bit set is always written, even when c is absent.
      oprot.a(optionals, 1);
      if (struct.l()) {
        oprot.a(struct.c.a());
      }
    }
    
    @Override
    public void b(u.aly.cy prot, u.aly.av struct) throws u.aly.cf {
      u.aly.de iprot = (u.aly.de)prot;
      struct.a = iprot.x();
      struct.b(true);
      struct.b = iprot.z();
      struct.c(true);
      BitSet incoming = iprot.b(1);
      if (incoming.get(0))
      {
        struct.c = u.aly.aw.a(iprot.w());
        struct.d(true);
      }
    }
  }
