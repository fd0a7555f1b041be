/*
 * Reads and writes a u.aly.ar struct with eleven members, a through k, with e stored as e_2.
 * readStruct dispatches incoming fields on schemeField.c and stores a value only when the field
 * type matches. writeStruct emits members in a fixed order. Members a, e_2, f and g are written
 * whenever non-null, while b, d, h, i and k also need their boolean method to return true. c and j
 * depend on that method alone.
 */
package unnamed;

public class ReportStandardScheme extends u.aly.di {

	ReportStandardScheme() {
	}

	public void readStruct(u.aly.cy iprot, u.aly.ar struct)
			throws u.aly.cf {
		iprot.j();
		while (true) {
			u.aly.ct schemeField = iprot.l();
			// field type 0 marks the end of the struct
			if (schemeField.b == 0) {
				break;
			}
			switch (schemeField.c) {
			case 1:
				if (schemeField.b == 11) {
					struct.a = iprot.z();
					struct.a(true);
				} else {
					u.aly.db.a(iprot, schemeField.b);
				}
				break;
			case 2:
				if (schemeField.b == 11) {
					struct.b = iprot.z();
					struct.b(true);
				} else {
					u.aly.db.a(iprot, schemeField.b);
				}
				break;
			case 3:
				if (schemeField.b == 8) {
					struct.c = iprot.w();
					struct.c(true);
				} else {
					u.aly.db.a(iprot, schemeField.b);
				}
				break;
			case 4:
				if (schemeField.b == 11) {
					struct.d = iprot.z();
					struct.d(true);
				} else {
					u.aly.db.a(iprot, schemeField.b);
				}
				break;
			case 5:
				if (schemeField.b == 8) {
					// This field arrives through iprot.w() and is converted by u.aly.bm.a before
					// storing. writeStruct writes struct.e_2.a() back out in its place, so the two
					// conversions must stay in step.
					struct.e_2 = u.aly.bm.a(iprot.w());
					struct.e(true);
				} else {
					u.aly.db.a(iprot, schemeField.b);
				}
				break;
			case 6:
				if (schemeField.b == 11) {
					struct.f = iprot.z();
					struct.f(true);
				} else {
					u.aly.db.a(iprot, schemeField.b);
				}
				break;
			case 7:
				if (schemeField.b == 11) {
					struct.g = iprot.z();
					struct.g(true);
				} else {
					u.aly.db.a(iprot, schemeField.b);
				}
				break;
			case 8:
				if (schemeField.b == 11) {
					struct.h = iprot.z();
					struct.h(true);
				} else {
					u.aly.db.a(iprot, schemeField.b);
				}
				break;
			case 9:
				if (schemeField.b == 11) {
					struct.i = iprot.z();
					struct.i(true);
				} else {
					u.aly.db.a(iprot, schemeField.b);
				}
				break;
			case 10:
				if (schemeField.b == 8) {
					struct.j = iprot.w();
					struct.j(true);
				} else {
					u.aly.db.a(iprot, schemeField.b);
				}
				break;
			case 11:
				if (schemeField.b == 11) {
					struct.k = iprot.z();
					struct.k(true);
				} else {
					u.aly.db.a(iprot, schemeField.b);
				}
				break;
			default:
				// Numbers other than 1 to 11, and any listed number with an unexpected field type,
				// go to u.aly.db.a and leave the struct unchanged.
				u.aly.db.a(iprot, schemeField.b);
			}
			iprot.m();
		}
		iprot.k();
		// struct.K() runs after every read and again at the start of writeStruct.
		struct.K();
	}

	@Override
	public void a(u.aly.cy oprot, u.aly.bz struct) throws u.aly.cz {
		writeStruct(oprot, (u.aly.ar) struct);
	}

	public void writeStruct(u.aly.cy oprot, u.aly.ar struct)
			throws u.aly.cz {
		struct.K();
		oprot.a(u.aly.ar.L());
		// a, e_2, f and g skip the boolean-method check, so a non-null value is written even if
		// its method would return false.
		if (struct.a != null) {
			oprot.a(u.aly.ar.M());
			oprot.a(struct.a);
			oprot.c();
		}
		if (struct.b != null) {
			if (struct.i()) {
				oprot.a(u.aly.ar.N());
				oprot.a(struct.b);
				oprot.c();
			}
		}
		if (struct.l()) {
			oprot.a(u.aly.ar.O());
			oprot.a(struct.c);
			oprot.c();
		}
		if (struct.d != null) {
			if (struct.o()) {
				oprot.a(u.aly.ar.P());
				oprot.a(struct.d);
				oprot.c();
			}
		}
		if (struct.e_2 != null) {
			oprot.a(u.aly.ar.Q());
			oprot.a(struct.e_2.a());
			oprot.c();
		}
		if (struct.f != null) {
			oprot.a(u.aly.ar.R());
			oprot.a(struct.f);
			oprot.c();
		}
		if (struct.g != null) {
			oprot.a(u.aly.ar.S());
			oprot.a(struct.g);
			oprot.c();
		}
		if (struct.h != null) {
			if (struct.A()) {
				oprot.a(u.aly.ar.T());
				oprot.a(struct.h);
				oprot.c();
			}
		}
		if (struct.i != null) {
			if (struct.D()) {
				oprot.a(u.aly.ar.U());
				oprot.a(struct.i);
				oprot.c();
			}
		}
		if (struct.G()) {
			oprot.a(u.aly.ar.V());
			oprot.a(struct.j);
			oprot.c();
		}
		if (struct.k != null) {
			if (struct.J()) {
				oprot.a(u.aly.ar.W());
				oprot.a(struct.k);
				oprot.c();
			}
		}
		oprot.d();
		oprot.b();
	}

	@Override
	public void b(u.aly.cy iprot, u.aly.bz struct) throws u.aly.cf {
		readStruct(iprot, (u.aly.ar) struct);
	}

}
