/*
 * Reads and writes a bi struct field by field. readStruct loops over tagged fields, putting field
 * 1 into struct.a and field 2 into struct.b. writeStruct runs struct.j(), writes a only when it is
 * non-null, always writes b, and then finishes with oprot.d() and oprot.b().
 */
package unnamed;

import u.aly.bi;
import u.aly.bz;
import u.aly.cf;
import u.aly.ct;
import u.aly.cy;
import u.aly.cz;
import u.aly.db;
import u.aly.di;

public class DurationStandardScheme extends di {

	DurationStandardScheme() {
	}

	public void readStruct(cy iprot, bi struct)
			throws cf {
		iprot.j();
		while (true) {
			ct schemeField = iprot.l();
			// Type code 0 ends the loop. An unknown field id, or a known id with an unexpected
			// type code, goes to db.a so the value is passed over and not stored.
			if (schemeField.b == 0) {
				break;
			}
			switch (schemeField.c) {
			case 1:
				if (schemeField.b == 11) {
					struct.a = iprot.z();
					struct.a(true);
				} else {
					db.a(iprot, schemeField.b);
				}
				break;
			case 2: // DURATION
				if (schemeField.b == 10) {
					struct.b = iprot.x();
					struct.b(true);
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
		// Only field 2 is required: if struct.i() reports it unset, reading fails with cz. A
		// missing field 1 is accepted.
		if (!struct.i())
			throw new cz(
					"Required field 'duration' was not found in serialized data! Struct: "
							+ toString());
		struct.j();
	}

	// Writes the struct
	@Override
	public void a(cy oprot, bz struct) throws cz {
		writeStruct(oprot, (bi) struct);
	}

	public void writeStruct(cy oprot, bi struct)
			throws cz {
		struct.j();
		oprot.a(bi.k());
		if (struct.a != null) {
			oprot.a(bi.l());
			oprot.a(struct.a);
			oprot.c();
		}
		oprot.a(bi.m());
		oprot.a(struct.b);
		oprot.c();
		oprot.d();
		oprot.b();
	}

	// Reads the struct
	@Override
	public void b(cy iprot, bz struct) throws cf {
		readStruct(iprot, (bi) struct);
	}
}
