package unnamed;

public class BundleTupleSchemeFactory
    implements u.aly.dh
  {
    private BundleTupleSchemeFactory() {}

    // The argument is ignored; it only makes the private constructor reachable.
    public BundleTupleSchemeFactory(BundleSchemeAccess access)
    {
      this();
    }

    /**
     * Each call returns a new scheme, so instances are never shared.
     */
    public BundleTupleScheme newTupleScheme()
    {
      return new BundleTupleScheme();
    }

    @Override
    public u.aly.dg b()
    {
      return newTupleScheme();
    }
  }
