/*
 * Writes and reads a u.aly.ax struct in a compact positional form with no field headers, so both
 * sides must use exactly the same order. The order is a, then map b as a count followed by
 * key/value pairs, then e_2, then a two-bit set for the optional c and d, then whichever of those
 * are set.
 */
package unnamed;

import java.util.BitSet;
import java.util.HashMap;
import java.util.Map;

public class BundleTupleScheme
    extends u.aly.dj<u.aly.ax>
  {
    BundleTupleScheme() {}

    @Override
    public void a(u.aly.cy prot, u.aly.ax struct) throws u.aly.cz {
      u.aly.de oprot = (u.aly.de)prot;
      oprot.a(struct.a);
      // Field b is written without a null check, so this form needs a non-null map.
      oprot.a(struct.b.size());
      for (Map.Entry<String, u.aly.bj> _iter153 : struct.b.entrySet())
      {
        oprot.a(_iter153.getKey());
        _iter153.getValue().b(oprot);
      }
      oprot.a(struct.e_2);
      BitSet optionals = new BitSet();
      if (struct.m()) {
        optionals.set(0);
      }
      if (struct.p()) {
        optionals.set(1);
      }
      oprot.a(optionals, 2);
      if (struct.m()) {
        oprot.a(struct.c);
      }
      if (struct.p()) {
        oprot.a(struct.d);
      }
    }
    
    @Override
    public void b(u.aly.cy prot, u.aly.ax struct) throws u.aly.cf {
      u.aly.de iprot = (u.aly.de)prot;
      struct.a = iprot.z();
      struct.a(true);
      // The map header is built locally from the count alone. Its type codes are fixed here, not
      // read from the stream.
      u.aly.cv _map154 = new u.aly.cv((byte)11, (byte)12, iprot.w());
      struct.b = new HashMap(2 * _map154.c);
      for (int _i155 = 0; _i155 < _map154.c; _i155++)
      {
        String _key156 = iprot.z();
        u.aly.bj _val157 = new u.aly.bj();
        _val157.a(iprot);
        struct.b.put(_key156, _val157);
      }
      struct.b(true);
      struct.e_2 = iprot.x();
      struct.e(true);
      // Bit 0 stands for c and bit 1 for d, in the same order the writer set them.
      BitSet incoming = iprot.b(2);
      if (incoming.get(0))
      {
        struct.c = iprot.x();
        struct.c(true);
      }
      if (incoming.get(1))
      {
        struct.d = iprot.w();
        struct.d(true);
      }
    }
  }
