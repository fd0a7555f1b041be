/*
 * Reads and writes a bk struct with two required fields: id 1 goes to a and id 2 to b. readStruct
 * skips unknown ids and mistyped values through db.a and fails with cz if either field is missing.
 * writeStruct always writes both fields in id order after calling struct.j().
 */
package unnamed;

import u.aly.bk;
import u.aly.bz;
import u.aly.cf;
import u.aly.ct;
import u.aly.cy;
import u.aly.cz;
import u.aly.db;
import u.aly.di;

public class SizeStandardScheme extends di {
	SizeStandardScheme() {
	}

	public void readStruct(cy iprot, bk struct) throws cf {
		iprot.j();
		while (true) {
			ct schemeField = iprot.l();
			if (schemeField.b == 0)
				break;
			switch (schemeField.c) {
			case 1: // HEIGHT
				// Both ids expect type code 8. Any other type code drops the value and leaves the
				// field unset, which the checks after the loop then report.
				if (schemeField.b == 8) {
					struct.a = iprot.w();
					struct.a(true);
				} else {
					db.a(iprot, schemeField.b);
				}
				break;
			case 2: // WIDTH
				if (schemeField.b == 8) {
					struct.b = iprot.w();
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
		// Field a is checked before b, so when both are missing the message names 'height'.
		if (!struct.e())
			throw new cz("Required field 'height' was not found in serialized data! Struct: " + toString());
		if (!struct.i())
			throw new cz("Required field 'width' was not found in serialized data! Struct: "+ toString());
		struct.j();
	}

	// Writes the struct
	@Override
	public void a(cy oprot, bz struct) {
		writeStruct(oprot, (bk) struct);
	}

	public void writeStruct(cy oprot, bk struct) {
		struct.j();
		oprot.a(bk.k());
		oprot.a(bk.l());
		oprot.a(struct.a);
		oprot.c();
		oprot.a(bk.m());
		oprot.a(struct.b);
		oprot.c();
		oprot.d();
		oprot.b();
	}

	// Reads the struct
	@Override
	public void b(cy iprot, bz struct) throws cf {
		readStruct(iprot, (bk) struct);
	}
}
