/*
 * Reads and writes a bl struct: field 1 (into a) is required, while field 2 (into b) and field 3
 * (a nested bc, into c) are optional. The nested value is read and written by bc's own a and b
 * methods, so this scheme only places it between the field calls.
 */
package unnamed;

import u.aly.bc;
import u.aly.bl;
import u.aly.bz;
import u.aly.cf;
import u.aly.ct;
import u.aly.cy;
import u.aly.cz;
import u.aly.db;
import u.aly.di;

public class ResponseStandardScheme extends di {
	ResponseStandardScheme() {
	}

	public void readStruct(cy iprot, bl struct) throws cf {
		iprot.j();
		while (true) {
			ct schemeField = iprot.l();
			if (schemeField.b == 0)
				break;
			switch (schemeField.c) {
			case 1: // RESP CODE
				if (schemeField.b == 8) {
					struct.a = iprot.w();
					struct.a(true);
				} else {
					db.a(iprot, schemeField.b);
				}
				break;
			case 2:
				if (schemeField.b == 11) {
					struct.b = iprot.z();
					struct.b(true);
				} else {
					db.a(iprot, schemeField.b);
				}
				break;
			case 3:
				if (schemeField.b == 12) {
					// A new bc is created for each field 3 read. It fills itself from the same
					// iprot before c is marked set.
					struct.c = new bc();
					struct.c.a(iprot);
					struct.c(true);
				} else {
					db.a(iprot, schemeField.b);
				}
				break;
			default:
				db.a(iprot, schemeField.b);
			}
			iprot.m();
		}
		iprot.k();
		// Only field 1 is checked after the loop. A missing b or c is allowed and simply leaves
		// them unset.
		if (!struct.e())
			throw new cz("Required field 'resp_code' was not found in serialized data! Struct: " + toString());
		struct.m();
	}

	// Writes the struct
	@Override
	public void a(cy oprot, bz struct) throws cz {
		writeStruct(oprot, (bl) struct);
	}

	public void writeStruct(cy oprot, bl struct) throws cz {
		struct.m();
		oprot.a(bl.n());
		// Field 1 is written unconditionally. Fields b and c each need both a non-null value and a
		// passing set-check.
		oprot.a(bl.o());
		oprot.a(struct.a);
		oprot.c();
		if (struct.b != null && struct.i()) {
			oprot.a(bl.p());
			oprot.a(struct.b);
			oprot.c();
		}
		if (struct.c != null && struct.l()) {
			oprot.a(bl.q());
			struct.c.b(oprot);
			oprot.c();
		}
		oprot.d();
		oprot.b();
	}

	// Reads the struct
	@Override
	public void b(cy iprot, bz struct) throws cf {
		readStruct(iprot, (bl) struct);
	}

}
