/*
 * Reads and writes a u.aly.at struct that holds a single nested member, a, built as a u.aly.bf.
 * Reading follows the same field loop as the other standard schemes. Writing emits a only when it
 * is non-null and struct.e() is true.
 */
package unnamed;

public class PayloadStandardScheme extends u.aly.di {

	PayloadStandardScheme() {
	}

	public void readStruct(u.aly.cy iprot, u.aly.at struct)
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
				if (schemeField.b == 12) {
					// Each read allocates a new u.aly.bf, discarding any earlier a, and lets it
					// consume its own content from iprot.
					struct.a = new u.aly.bf();
					struct.a.a(iprot);
					struct.a(true);
				} else {
					u.aly.db.a(iprot, schemeField.b);
				}
				break;
			default:
				u.aly.db.a(iprot, schemeField.b);
			}
			iprot.m();
		}
		iprot.k();
		struct.f();
	}

	@Override
	public void a(u.aly.cy oprot, u.aly.bz struct) throws u.aly.cz {
		writeStruct(oprot, (u.aly.at) struct);
	}

	public void writeStruct(u.aly.cy oprot, u.aly.at struct)
			throws u.aly.cz {
		struct.f();
		oprot.a(u.aly.at.h());
		if (struct.a != null) {
			if (struct.e()) {
				oprot.a(u.aly.at.i());
				struct.a.b(oprot);
				oprot.c();
			}
		}
		oprot.d();
		oprot.b();
	}

	@Override
	public void b(u.aly.cy iprot, u.aly.bz struct) throws u.aly.cf {
		readStruct(iprot, (u.aly.at) struct);
	}

}
