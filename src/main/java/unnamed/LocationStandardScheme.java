/*
 * Reads and writes a bg struct with three required fields: id 1 goes to a, id 2 to b and id 3 to
 * c. readStruct skips unknown or mistyped fields through db.a and then throws cz if any of the
 * three was never set. writeStruct runs struct.m() and then always writes all three in id order.
 */
package unnamed;

import u.aly.bg;
import u.aly.bz;
import u.aly.cf;
import u.aly.ct;
import u.aly.cy;
import u.aly.cz;
import u.aly.db;
import u.aly.di;

public class LocationStandardScheme extends di {
	LocationStandardScheme() {
	}

	public void readStruct(cy iprot, bg struct) throws cf {
		iprot.j();
		while (true) {
			ct schemeField = iprot.l();
			if (schemeField.b == 0)
				break;
			
			switch (schemeField.c) {
			case 1: // LAT
				// Ids 1 and 2 must carry type code 4 and id 3 type code 10. Any other pairing is
				// skipped, leaving the field unset, and the checks after the loop then raise cz.
				if (schemeField.b == 4) {
					struct.a = iprot.y();
					struct.a(true);
				} else
					db.a(iprot, schemeField.b);
				break;
			case 2: // LNG
				if (schemeField.b == 4) {
					struct.b = iprot.y();
					struct.b(true);
				} else
					db.a(iprot, schemeField.b);
				break;
			case 3: // TS
				if (schemeField.b == 10) {
					struct.c = iprot.x();
					struct.c(true);
				} else
					db.a(iprot, schemeField.b);
				break;
			default:
				db.a(iprot, schemeField.b);
			}
			iprot.m();
		}
		iprot.k();
		// The checks run in the order a, b, c, so the message names the first missing field.
		// struct.m() runs only when all three are present.
		if (!struct.e())
			throw new cz("Required field 'lat' was not found in serialized data! Struct: " + toString());
		if (!struct.i())
			throw new cz("Required field 'lng' was not found in serialized data! Struct: " + toString());
		if (!struct.l())
			throw new cz("Required field 'ts' was not found in serialized data! Struct: " + toString());
		struct.m();
	}

	// Writes the struct
	@Override
	public void a(cy oprot, bz struct) {
		writeStruct(oprot, (bg) struct);
	}

	public void writeStruct(cy oprot, bg struct) {
		struct.m();
		// No set-check or null check guards these writes; all three fields are always emitted.
		oprot.a(bg.n());
		oprot.a(bg.o());
		oprot.a(struct.a);
		oprot.c();
		oprot.a(bg.p());
		oprot.a(struct.b);
		oprot.c();
		oprot.a(bg.q());
		oprot.a(struct.c);
		oprot.c();
		oprot.d();
		oprot.b();
	}

	// Reads the struct
	@Override
	public void b(cy iprot, bz struct) throws cf {
		readStruct(iprot, (bg) struct);
	}
}
