/*
 * Reads and writes a u.aly.av struct field by field with headers, and a and b delegate to these
 * methods from the generic u.aly.bz. Field 1 goes to a and field 2 to b. For field 3, the value
 * read is passed through u.aly.aw.a before being stored in c, and writing sends c.a() instead of c
 * itself.
 */
package unnamed;

public class TimedEventStandardScheme extends u.aly.di {

    TimedEventStandardScheme() {}

    public void readTimedEvent(u.aly.cy iprot, u.aly.av struct) throws u.aly.cf {
      u.aly.ct schemeField;
      iprot.j();
      while (true)
      {
        schemeField = iprot.l();
        // A field of type 0 marks the end of the struct
        if (schemeField.b == 0) break;
        // Ids 1 to 3 expect type codes 10, 11 and 8 in turn. A mismatch, or an unknown id, is
        // passed to u.aly.db.a and nothing is stored.
        switch (schemeField.c)
        {
        case 1: 
          if (schemeField.b == 10)
          {
            struct.a = iprot.x();
            struct.b(true);
          }
          else
          {
            u.aly.db.a(iprot, schemeField.b);
          }
          break;
        case 2: 
          if (schemeField.b == 11)
          {
            struct.b = iprot.z();
            struct.c(true);
          }
          else
          {
            u.aly.db.a(iprot, schemeField.b);
          }
          break;
        case 3: 
          if (schemeField.b == 8)
          {
            struct.c = u.aly.aw.a(iprot.w());
            struct.d(true);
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
      // If struct.e() is false after the end marker, reading fails with u.aly.cz naming 'ts'.
      if (!struct.e()) {
        throw new u.aly.cz("Required field 'ts' was not found in serialized data! Struct: " + toString());
      }
      struct.m();
    }
    
    public void writeTimedEvent(u.aly.cy oprot, u.aly.av struct) throws u.aly.cz {
      struct.m();
      oprot.a(u.aly.av.n());
      // Field a is written in every case. Field b is written only when non-null, and c only when
      // non-null and struct.l() is true.
      oprot.a(u.aly.av.o());
      oprot.a(struct.a);
      oprot.c();
      if (struct.b != null)
      {
        oprot.a(u.aly.av.p());
        oprot.a(struct.b);
        oprot.c();
      }
      if ((struct.c != null) && (struct.l()))
      {
        oprot.a(u.aly.av.q());
        oprot.a(struct.c.a());
        oprot.c();
      }
      oprot.d();
      oprot.b();
    }

    @Override
    public void a(u.aly.cy oprot, u.aly.bz struct) throws u.aly.cz {
      writeTimedEvent(oprot, (u.aly.av) struct);
    }

    @Override
    public void b(u.aly.cy iprot, u.aly.bz struct) throws u.aly.cf {
      readTimedEvent(iprot, (u.aly.av) struct);
    }
  }
