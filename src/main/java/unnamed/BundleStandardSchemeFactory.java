package unnamed;

public class BundleStandardSchemeFactory
    implements u.aly.dh
  {
    private BundleStandardSchemeFactory() {}

    // The argument is ignored; it only makes the private constructor reachable.
    public BundleStandardSchemeFactory(BundleSchemeAccess access)
    {
      this();
    }

    /**
     * Returns a new scheme on every call; b() below only delegates here.
     */
    public BundleStandardScheme newStandardScheme()
    {
      return new BundleStandardScheme();
    }

    @Override
    public u.aly.dg b()
    {
      return newStandardScheme();
    }
  }
