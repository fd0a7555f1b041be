/*
 * Reads and writes a bh struct whose ten optional fields, ids 1 to 10, map onto a through j.
 * readStruct stores a field only when its type code matches the one expected for its id, and then
 * marks it set. writeStruct calls struct.H() and emits only the fields whose set-check passes. No
 * field is required, so reading ends with struct.H() and has no missing-field check.
 */
package unnamed;

import u.aly.ao;
import u.aly.bh;
import u.aly.bz;
import u.aly.cf;
import u.aly.ct;
import u.aly.cy;
import u.aly.db;
import u.aly.di;

public class ExtendedInfoStandardScheme extends di {
	ExtendedInfoStandardScheme() {
	}

	public void readStruct(cy iprot, bh struct)
			throws cf {
		iprot.j();
		while (true) {
			ct schemeField = iprot.l();
			if (schemeField.b == 0) {
				break;
			}
			// Ids 1, 7 and 9 expect type code 8, ids 2, 3, 6, 8 and 10 expect type code 11, and
			// ids 4 and 5 expect type code 4. On a mismatch, db.a passes over the value and the
			// field stays unset.
			switch (schemeField.c) {
			case 1:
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
				if (schemeField.b == 11) {
					struct.c = iprot.z();
					struct.c(true);
				} else {
					db.a(iprot, schemeField.b);
				}
				break;
			case 4:
				if(schemeField.b == 4){
					struct.d = iprot.y();
					struct.d(true);
				}else{
					db.a(iprot,schemeField.b);
				}
				break;
			case 5:
				if(schemeField.b == 4){
					// Field 5 is stored in e_2, but its set flag goes through e(true); the writer
					// tests it with struct.r().
					struct.e_2 = iprot.y();
					struct.e(true);
				}else{
					db.a(iprot, schemeField.b);
				}
				break;
			case 6:
				if(schemeField.b == 11){
					struct.f = iprot.z();
					struct.f(true);
				}else{
					db.a(iprot,schemeField.b);
				}
				break;
			case 7:
				if(schemeField.b == 8){
					struct.g = iprot.w();
					struct.g(true);
				}else{
					db.a(iprot, schemeField.b);
				}
				break;
			case 8:
				if(schemeField.b == 11){
					struct.h = iprot.z();
					struct.h(true);
				}else{
					db.a(iprot, schemeField.b);
				}
				break;
			case 9:
				if(schemeField.b == 8){
					// The value read by iprot.w() is converted with ao.a before it is stored. The
					// writer sends struct.i.a() back the other way.
					struct.i = ao.a(iprot.w());
					struct.i(true);
				}else{
					db.a(iprot, schemeField.b);
				}
				break;
			case 10:
				if(schemeField.b == 11)
				{
					struct.j = iprot.z();
					struct.j(true);
				}else{
					db.a(iprot, schemeField.b);
				}
				break;
			default:
				db.a(iprot, schemeField.b);
			}
			iprot.m();
		}
		iprot.k();
		struct.H();
	}

	// Writes the struct
	@Override
	public void a(cy oprot, bz struct) {
		writeStruct(oprot, (bh) struct);
	}

	public void writeStruct(cy oprot, bh struct) {
		struct.H();
		oprot.a(bh.I());
		// Fields a, d, e_2 and g are written on their set-check alone. The other six also need a
		// non-null value, so a reference that is set but null is left out.
		if(struct.e())
		{
			oprot.a(bh.J());
			oprot.a(struct.a);
			oprot.c();
		}
		if (struct.b != null && struct.i())
		{
			oprot.a(bh.K());
			oprot.a(struct.b);
			oprot.c();
		}
		if(struct.c != null && struct.l())
		{
			oprot.a(bh.L());
			oprot.a(struct.c);
			oprot.c();
		}
		if(struct.o())
		{
			oprot.a(bh.M());
			oprot.a(struct.d);
			oprot.c();
		}
		if(struct.r())
		{
			oprot.a(bh.N());
			oprot.a(struct.e_2);
			oprot.c();
		}
		if(struct.f != null && struct.u())
		{
			oprot.a(bh.O());
			oprot.a(struct.f);
			oprot.c();
		}
		if(struct.x())
		{
			oprot.a(bh.P());
			oprot.a(struct.g);
			oprot.c();
		}
		if(struct.h != null && struct.A())
		{
			oprot.a(bh.Q());
			oprot.a(struct.h);
			oprot.c();
		}
		if(struct.i != null && struct.D())
		{
			oprot.a(bh.R());
			oprot.a(struct.i.a());
			oprot.c();
		}
		if(struct.j != null && struct.G())
		{
			oprot.a(bh.S());
			oprot.a(struct.j);
			oprot.c();
		}
		oprot.d();
		oprot.b();
	}

	// Reads the struct
	@Override
	public void b(cy iprot, bz struct) throws cf {
		readStruct(iprot, (bh) struct);
	}

}
