/*
 * Reads and writes a u.aly.ax struct field by field, where each value is framed by its own header
 * and closing call. On reading, each field is matched back by its field id and type code.
 * readBundle and writeBundle do the work. The overridden a and b only cast the generic u.aly.bz
 * and delegate, so callers must pass a u.aly.ax. The struct has five numbered fields, and the
 * second is a map from String keys to u.aly.bj values that read and write themselves.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

public class BundleStandardScheme
    extends u.aly.di
  {
    BundleStandardScheme() {}

    public void readBundle(u.aly.cy iprot, u.aly.ax struct) throws u.aly.cf {
      u.aly.ct schemeField;
      iprot.j();
      while (true)
      {
        schemeField = iprot.l();
        // A field of type 0 marks the end of the struct
        if (schemeField.b == 0) break;
        // Field ids 1 to 5 go to struct fields a, b, c, d and e_2. An unknown id, or a known id
        // with an unexpected type code, is handed to u.aly.db.a and nothing is stored on the
        // struct.
        switch (schemeField.c)
        {
        case 1: 
          if (schemeField.b == 11)
          {
            struct.a = iprot.z();
            struct.a(true);
          }
          else
          {
            u.aly.db.a(iprot, schemeField.b);
          }
          break;
        case 2: 
          if (schemeField.b == 13)
          {
            u.aly.cv _map144 = iprot.n();
            // The map is created with twice the announced entry count as its capacity, so it does
            // not need to grow while filling. For example, 3 entries give capacity 6, which
            // HashMap rounds to 8 with room for 6 before resizing. A count of 0 gives an empty
            // map.
            struct.b = new HashMap(2 * _map144.c);
            for (int _i145 = 0; _i145 < _map144.c; _i145++)
            {
              String _key146 = iprot.z();
              u.aly.bj _val147 = new u.aly.bj();
              _val147.a(iprot);
              struct.b.put(_key146, _val147);
            }
            iprot.o();
            struct.b(true);
          }
          else
          {
            u.aly.db.a(iprot, schemeField.b);
          }
          break;
        case 3: 
          if (schemeField.b == 10)
          {
            struct.c = iprot.x();
            struct.c(true);
          }
          else
          {
            u.aly.db.a(iprot, schemeField.b);
          }
          break;
        case 4: 
          if (schemeField.b == 8)
          {
            struct.d = iprot.w();
            struct.d(true);
          }
          else
          {
            u.aly.db.a(iprot, schemeField.b);
          }
          break;
        case 5: 
          if (schemeField.b == 10)
          {
            struct.e_2 = iprot.x();
            struct.e(true);
          }
          else
          {
            u.aly.db.a(iprot, schemeField.b);
          }
          break;
        default: 
          u.aly.db.a(iprot, schemeField.b);
        }
        iprot.m();
      }
      iprot.k();
      // Once the end marker is reached, struct.s() must be true, or reading fails with u.aly.cz
      // naming field 'ts'. Fields read before that point stay assigned on the struct.
      if (!struct.s()) {
        throw new u.aly.cz("Required field 'ts' was not found in serialized data! Struct: " + struct.toString());
      }
      struct.t();
    }
    
    public void writeBundle(u.aly.cy oprot, u.aly.ax struct) throws u.aly.cz {
      struct.t();
      oprot.a(u.aly.ax.u());
      // Fields a and b are written only when non-null, and c and d only when struct.m() and
      // struct.p() are true. Only e_2 is written in every case, so a reader must accept any subset
      // of the first four.
      if (struct.a != null)
      {
        oprot.a(u.aly.ax.v());
        oprot.a(struct.a);
        oprot.c();
      }
      if (struct.b != null)
      {
        oprot.a(u.aly.ax.w());
        // The map header carries the key and value type codes and the entry count from
        // struct.b.size(). The key/value pairs follow it.
        oprot.a(new u.aly.cv((byte)11, (byte)12, struct.b.size()));
        for (Map.Entry<String, u.aly.bj> _iter148 : struct.b.entrySet())
        {
          oprot.a(_iter148.getKey());
          _iter148.getValue().b(oprot);
        }
        oprot.e();
        oprot.c();
      }
      if (struct.m())
      {
        oprot.a(u.aly.ax.x());
        oprot.a(struct.c);
        oprot.c();
      }
      if (struct.p())
      {
        oprot.a(u.aly.ax.y());
        oprot.a(struct.d);
        oprot.c();
      }
      oprot.a(u.aly.ax.z());
      oprot.a(struct.e_2);
      oprot.c();
      oprot.d();
      oprot.b();
    }

    @Override
    public void a(u.aly.cy oprot, u.aly.bz struct) throws u.aly.cz {
      writeBundle(oprot, (u.aly.ax) struct);
    }

    @Override
    public void b(u.aly.cy iprot, u.aly.bz struct) throws u.aly.cf {
      readBundle(iprot, (u.aly.ax) struct);
    }
  }
