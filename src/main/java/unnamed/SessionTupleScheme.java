/*
 * Writes and reads a u.aly.az struct positionally: a, c and d in that order, then a one-bit set
 * for b, then b if that bit is set. The reader takes them in exactly the same order.
 */
package unnamed;

import java.util.BitSet;

public class SessionTupleScheme
    extends u.aly.dj<u.aly.az>
  {
    SessionTupleScheme() {}

    @Override
    public void a(u.aly.cy prot, u.aly.az struct) {
      u.aly.de oprot = (u.aly.de)prot;
      oprot.a(struct.a);
      oprot.a(struct.c);
      oprot.a(struct.d);
      BitSet optionals = new BitSet();
      if (struct.i()) {
        optionals.set(0);
      }
      // The one-bit set is written even when b is absent, so the reader always consumes it before
      // checking for b.
      oprot.a(optionals, 1);
      if (struct.i()) {
        oprot.a(struct.b);
      }
    }
    
    @Override
    public void b(u.aly.cy prot, u.aly.az struct) throws u.aly.cf {
      u.aly.de iprot = (u.aly.de)prot;
      struct.a = iprot.z();
      struct.a(true);
      struct.c = iprot.z();
      struct.c(true);
      struct.d = iprot.x();
      struct.d(true);
      BitSet incoming = iprot.b(1);
      if (incoming.get(0))
      {
        struct.b = iprot.z();
        struct.b(true);
      }
    }
  }
