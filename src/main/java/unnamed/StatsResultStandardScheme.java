/*
 * Reads and writes a u.aly.as struct with three members, a, b and c. readStruct stores each member
 * only when its field type matches. It then throws if struct.e() or struct.i() is false, naming
 * successful_requests and failed_requests in the message. writeStruct always emits a and b, and
 * emits c only when struct.l() is true.
 */
package unnamed;

public class StatsResultStandardScheme extends u.aly.di {

	StatsResultStandardScheme() {
	}

	public void readStruct(u.aly.cy iprot, u.aly.as struct)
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
				if (schemeField.b == 8) {
					struct.a = iprot.w();
					struct.a(true);
				} else {
					u.aly.db.a(iprot, schemeField.b);
				}
				break;
			case 2:
				if (schemeField.b == 8) {
					struct.b = iprot.w();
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
			default:
				u.aly.db.a(iprot, schemeField.b);
			}
			iprot.m();
		}
		iprot.k();

		// These checks run only after the loop and iprot.k() have finished, so the whole struct
		// has already been consumed from iprot when the u.aly.cz is thrown.
		if (!struct.e()) {
			throw new u.aly.cz(
					"Required field 'successful_requests' was not found in serialized data! Struct: "
							+ toString());
		}
		if (!struct.i()) {
			throw new u.aly.cz(
					"Required field 'failed_requests' was not found in serialized data! Struct: "
							+ toString());
		}
		struct.m();
	}

	@Override
	public void a(u.aly.cy oprot, u.aly.bz struct) {
		writeStruct(oprot, (u.aly.as) struct);
	}

	public void writeStruct(u.aly.cy oprot, u.aly.as struct) {
		struct.m();
		oprot.a(u.aly.as.n());
		oprot.a(u.aly.as.o());
		oprot.a(struct.a);
		oprot.c();
		oprot.a(u.aly.as.p());
		oprot.a(struct.b);
		oprot.c();
		if (struct.l()) {
			oprot.a(u.aly.as.q());
			oprot.a(struct.c);
			oprot.c();
		}
		oprot.d();
		oprot.b();
	}

	@Override
	public void b(u.aly.cy iprot, u.aly.bz struct) throws u.aly.cf {
		readStruct(iprot, (u.aly.as) struct);
	}

}
