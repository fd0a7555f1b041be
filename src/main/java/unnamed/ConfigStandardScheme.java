/*
 * Reads and writes a u.aly.au struct field by field. readStruct loops over incoming fields until
 * one whose field type is 0. It picks the target member by switching on schemeField.c, and stores
 * a value only when the field type matches the one that case checks. writeStruct emits each
 * present member in a fixed order between one opening and two closing calls. The inherited a and b
 * methods cast their generic argument to u.aly.au and forward to writeStruct and readStruct.
 */
package unnamed;

public class ConfigStandardScheme extends u.aly.di {

	ConfigStandardScheme() {
	}

	public void readStruct(u.aly.cy iprot, u.aly.au struct)
			throws u.aly.cf {
		// Called once before the field loop, mirrored by iprot.k() once after it.
		iprot.j();
		while (true) {
			u.aly.ct schemeField = iprot.l();
			// field type 0 marks the end of the struct
			if (schemeField.b == 0) {
				break;
			}
			// Fields may arrive in any order because each is dispatched on schemeField.c. A listed
			// number whose field type differs from the one checked, or an unlisted number, goes
			// with its type to u.aly.db.a instead of being stored, so the struct member keeps its
			// prior value.
			switch (schemeField.c) {
			case 1:
				if (schemeField.b == 11) {
					struct.a = iprot.z();
					// Each store is followed by a call with true on a method of the struct;
					// writeStruct gates members on separate boolean methods of the struct.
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
				if (schemeField.b == 11) {
					struct.c = iprot.z();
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
				if (schemeField.b == 11) {
					struct.e_2 = iprot.z();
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
				if (schemeField.b == 12) {
					// A fresh u.aly.bk replaces any earlier value and reads its own content from
					// the same iprot before the loop moves on.
					struct.i = new u.aly.bk();
					struct.i.a(iprot);
					struct.i(true);
				} else {
					u.aly.db.a(iprot, schemeField.b);
				}
				break;
			case 10:
				if (schemeField.b == 2) {
					struct.j = iprot.t();
					struct.k(true);
				} else {
					u.aly.db.a(iprot, schemeField.b);
				}
				break;
			case 11:
				if (schemeField.b == 2) {
					struct.k = iprot.t();
					struct.m(true);
				} else {
					u.aly.db.a(iprot, schemeField.b);
				}
				break;
			case 12:
				if (schemeField.b == 11) {
					struct.l = iprot.z();
					struct.n(true);
				} else {
					u.aly.db.a(iprot, schemeField.b);
				}
				break;
			case 13:
				if (schemeField.b == 11) {
					struct.m = iprot.z();
					struct.o(true);
				} else {
					u.aly.db.a(iprot, schemeField.b);
				}
				break;
			case 14:
				if (schemeField.b == 10) {
					struct.n = iprot.x();
					struct.p(true);
				} else {
					u.aly.db.a(iprot, schemeField.b);
				}
				break;
			case 15:
				if (schemeField.b == 11) {
					struct.o = iprot.z();
					struct.q(true);
				} else {
					u.aly.db.a(iprot, schemeField.b);
				}
				break;
			case 16:
				if (schemeField.b == 11) {
					struct.p = iprot.z();
					struct.r(true);
				} else {
					u.aly.db.a(iprot, schemeField.b);
				}
				break;
			case 17:
				if (schemeField.b == 11) {
					struct.q = iprot.z();
					struct.s(true);
				} else {
					u.aly.db.a(iprot, schemeField.b);
				}
				break;
			case 18:
				if (schemeField.b == 11) {
					struct.r = iprot.z();
					struct.t(true);
				} else {
					u.aly.db.a(iprot, schemeField.b);
				}
				break;
			default:
				u.aly.db.a(iprot, schemeField.b);
			}
			// Every pass that does not break ends here, whether the field was stored or handed to
			// u.aly.db.a.
			iprot.m();
		}
		iprot.k();
		// The same struct.af() call opens writeStruct, so both directions pass through it.
		struct.af();
	}

	@Override
	public void a(u.aly.cy oprot, u.aly.bz struct) throws u.aly.cz {
		// The cast means a struct of any other class throws ClassCastException here.
		writeStruct(oprot, (u.aly.au) struct);
	}

	public void writeStruct(u.aly.cy oprot, u.aly.au struct)
			throws u.aly.cz {
		struct.af();
		oprot.a(u.aly.au.ag());
		// Object members are emitted only when non-null and their boolean method returns true;
		// because the null test comes first, a true method with a null value writes nothing.
		if (struct.a != null) {
			if (struct.e()) {
				oprot.a(u.aly.au.ah());
				oprot.a(struct.a);
				oprot.c();
			}
		}
		if (struct.b != null) {
			if (struct.i()) {
				oprot.a(u.aly.au.ai());
				oprot.a(struct.b);
				oprot.c();
			}
		}
		if (struct.c != null) {
			if (struct.l()) {
				oprot.a(u.aly.au.aj());
				oprot.a(struct.c);
				oprot.c();
			}
		}
		if (struct.d != null) {
			if (struct.o()) {
				oprot.a(u.aly.au.ak());
				oprot.a(struct.d);
				oprot.c();
			}
		}
		if (struct.e_2 != null) {
			if (struct.r()) {
				oprot.a(u.aly.au.al());
				oprot.a(struct.e_2);
				oprot.c();
			}
		}
		if (struct.f != null) {
			if (struct.u()) {
				oprot.a(u.aly.au.am());
				oprot.a(struct.f);
				oprot.c();
			}
		}
		if (struct.g != null) {
			if (struct.x()) {
				oprot.a(u.aly.au.an());
				oprot.a(struct.g);
				oprot.c();
			}
		}
		if (struct.h != null) {
			if (struct.A()) {
				oprot.a(u.aly.au.ao());
				oprot.a(struct.h);
				oprot.c();
			}
		}
		if (struct.i != null) {
			if (struct.D()) {
				oprot.a(u.aly.au.ap());
				struct.i.b(oprot);
				oprot.c();
			}
		}
		// j, k and n have no null test and are gated only by struct.G(), struct.J() and
		// struct.S().
		if (struct.G()) {
			oprot.a(u.aly.au.aq());
			oprot.a(struct.j);
			oprot.c();
		}
		if (struct.J()) {
			oprot.a(u.aly.au.ar());
			oprot.a(struct.k);
			oprot.c();
		}
		if (struct.l != null) {
			if (struct.M()) {
				oprot.a(u.aly.au.as());
				oprot.a(struct.l);
				oprot.c();
			}
		}
		if (struct.m != null) {
			if (struct.P()) {
				oprot.a(u.aly.au.at());
				oprot.a(struct.m);
				oprot.c();
			}
		}
		if (struct.S()) {
			oprot.a(u.aly.au.au());
			oprot.a(struct.n);
			oprot.c();
		}
		if (struct.o != null) {
			if (struct.V()) {
				oprot.a(u.aly.au.av());
				oprot.a(struct.o);
				oprot.c();
			}
		}
		if (struct.p != null) {
			if (struct.Y()) {
				oprot.a(u.aly.au.aw());
				oprot.a(struct.p);
				oprot.c();
			}
		}
		if (struct.q != null) {
			if (struct.ab()) {
				oprot.a(u.aly.au.ax());
				oprot.a(struct.q);
				oprot.c();
			}
		}
		if (struct.r != null) {
			if (struct.ae()) {
				oprot.a(u.aly.au.ay());
				oprot.a(struct.r);
				oprot.c();
			}
		}
		oprot.d();
		oprot.b();
	}

	@Override
	public void b(u.aly.cy iprot, u.aly.bz struct) throws u.aly.cf {
		readStruct(iprot, (u.aly.au) struct);
	}

}
