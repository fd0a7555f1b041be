/*
 * Reads and writes a u.aly.ba struct field by field with headers, and a and b cast the generic
 * u.aly.bz and delegate. Field ids 1, 2 and 3 fill a, b and c.
 */
package unnamed;

public class VersionStandardScheme
    extends u.aly.di
  {
    VersionStandardScheme() {}

    public void readVersion(u.aly.cy iprot, u.aly.ba struct) throws u.aly.cf {
      u.aly.ct schemeField;
      iprot.j();
      while (true)
      {
        schemeField = iprot.l();
        // A field of type 0 marks the end of the struct
        if (schemeField.b == 0) break;
        // Each id expects one type code: 11, 10 and 8 in order. A mismatch or an unknown id goes
        // to u.aly.db.a without storing anything.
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
          if (schemeField.b == 10)
          {
            struct.b = iprot.x();
            struct.b(true);
          }
          else
          {
            u.aly.db.a(iprot, schemeField.b);
          }
          break;
        case 3: 
          if (schemeField.b == 8)
          {
            struct.c = iprot.w();
            struct.c(true);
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
      // Two fields are required. Reading fails with u.aly.cz naming 'ts' if struct.i() is false,
      // and naming 'version' if struct.l() is false. The 'ts' check runs first, so a stream
      // missing both reports 'ts'.
      if (!struct.i()) {
        throw new u.aly.cz("Required field 'ts' was not found in serialized data! Struct: " + toString());
      }
      if (!struct.l()) {
        throw new u.aly.cz("Required field 'version' was not found in serialized data! Struct: " + toString());
      }
      struct.m();
    }
    
    public void writeVersion(u.aly.cy oprot, u.aly.ba struct) throws u.aly.cz {
      struct.m();
      oprot.a(u.aly.ba.n());
      if (struct.a != null)
      {
        oprot.a(u.aly.ba.o());
        oprot.a(struct.a);
        oprot.c();
      }
      // Fields b and c are written in every case; only a is left out, and only when it is null.
      oprot.a(u.aly.ba.p());
      oprot.a(struct.b);
      oprot.c();
      oprot.a(u.aly.ba.q());
      oprot.a(struct.c);
      oprot.c();
      oprot.d();
      oprot.b();
    }

    @Override
    public void a(u.aly.cy oprot, u.aly.bz struct) throws u.aly.cz {
      writeVersion(oprot, (u.aly.ba) struct);
    }

    @Override
    public void b(u.aly.cy iprot, u.aly.bz struct) throws u.aly.cf {
      readVersion(iprot, (u.aly.ba) struct);
    }
  }
