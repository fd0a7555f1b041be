/*
 * Writes and reads the three fields of a u.aly.ba struct positionally as a, b, c with no presence
 * bits. Every field is therefore always sent, and the reader takes them back in the same order.
 */
package unnamed;

public class VersionTupleScheme
    extends u.aly.dj<u.aly.ba>
  {
    VersionTupleScheme() {}

    @Override
    public void a(u.aly.cy prot, u.aly.ba struct) {
      u.aly.de oprot = (u.aly.de)prot;
      oprot.a(struct.a);
      oprot.a(struct.b);
      oprot.a(struct.c);
    }
    
    @Override
    public void b(u.aly.cy prot, u.aly.ba struct) throws u.aly.cf {
      u.aly.de iprot = (u.aly.de)prot;
      struct.a = iprot.z();
      struct.a(true);
      struct.b = iprot.x();
      struct.b(true);
      struct.c = iprot.w();
      struct.c(true);
    }
  }
