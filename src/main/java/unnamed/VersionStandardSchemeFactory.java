package unnamed;

public class VersionStandardSchemeFactory
    implements u.aly.dh
  {
    private VersionStandardSchemeFactory() {}

    // The argument is ignored; it only makes the private constructor reachable.
    public VersionStandardSchemeFactory(VersionSchemeAccess access)
    {
      this();
    }

    /**
     * Returns a new scheme on every call; b() below only delegates here.
     */
    public VersionStandardScheme newStandardScheme()
    {
      return new VersionStandardScheme();
    }

    @Override
    public u.aly.dg b()
    {
      return newStandardScheme();
    }
  }
