/*
 * Returns a new ConfigStandardScheme on every call to newScheme() or the overridden b().
 */
package unnamed;

public class ConfigSchemeFactory implements u.aly.dh {
	private ConfigSchemeFactory() {
	}

	public ConfigSchemeFactory(ConfigSchemeAccess access) {
		this();
	}

	public ConfigStandardScheme newScheme() {
		return new ConfigStandardScheme();
	}

	@Override
	public u.aly.dg b() {
		return newScheme();
	}
}
