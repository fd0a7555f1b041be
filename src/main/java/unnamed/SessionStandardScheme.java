/*
 * Reads and writes a u.aly.az struct field by field with headers, matching incoming fields by id
 * and type code. The overridden a and b cast the generic u.aly.bz to u.aly.az and delegate to
 * readSession and writeSession. Field ids 1 to 3 fill a, b and c, and id 4 fills d.
 */
package unnamed;

public class SessionStandardScheme
    extends u.aly.di
  {
    SessionStandardScheme() {}

    public void readSession(u.aly.cy iprot, u.aly.az struct) throws u.aly.cf {
      u.aly.ct schemeField;
      iprot.j();
      while (true)
      {
        schemeField = iprot.l();
        // A field of type 0 marks the end of the struct
        if (schemeField.b == 0) break;
        // Ids 1 to 3 accept only type code 11, and id 4 accepts only type code 10. Anything else,
        // including unknown ids, is passed to u.aly.db.a with no assignment.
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
          if (schemeField.b == 11)
          {
            struct.b = iprot.z();
            struct.b(true);
          }
          else
          {
            u.aly.db.a(iprot, schemeField.b);
          }
          break;
        case 3: 
          if (schemeField.b == 11)
          {
            struct.c = iprot.z();
            struct.c(true);
          }
          else
          {
            u.aly.db.a(iprot, schemeField.b);
          }
          break;
        case 4: 
          if (schemeField.b == 10)
          {
            struct.d = iprot.x();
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
      // After the end marker, struct.o() must be true, or reading fails with u.aly.cz naming field
      // 'ts'. Fields already read remain on the struct.
      if (!struct.o()) {
        throw new u.aly.cz("Required field 'ts' was not found in serialized data! Struct: " + toString());
      }
      struct.p();
    }
    
    public void writeSession(u.aly.cy oprot, u.aly.az struct) throws u.aly.cz {
      struct.p();
      oprot.a(u.aly.az.q());
      if (struct.a != null)
      {
        oprot.a(u.aly.az.r());
        oprot.a(struct.a);
        oprot.c();
      }
      // Field b is written only when it is non-null and struct.i() is true. Fields a and c need
      // only be non-null, and d is written in every case.
      if ((struct.b != null) && (struct.i()))
      {
        oprot.a(u.aly.az.s());
        oprot.a(struct.b);
        oprot.c();
      }
      if (struct.c != null)
      {
        oprot.a(u.aly.az.t());
        oprot.a(struct.c);
        oprot.c();
      }
      oprot.a(u.aly.az.u());
      oprot.a(struct.d);
      oprot.c();
      oprot.d();
      oprot.b();
    }

    @Override
    public void a(u.aly.cy oprot, u.aly.bz struct) throws u.aly.cz {
      writeSession(oprot, (u.aly.az) struct);
    }

    @Override
    public void b(u.aly.cy iprot, u.aly.bz struct) throws u.aly.cf {
      readSession(iprot, (u.aly.az) struct);
    }
  }
