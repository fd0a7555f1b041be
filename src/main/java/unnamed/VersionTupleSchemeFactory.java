package unnamed;

public class VersionTupleSchemeFactory
    implements u.aly.dh
  {
    private VersionTupleSchemeFactory() {}

    // The argument is ignored; it only makes the private constructor reachable.
    public VersionTupleSchemeFactory(VersionSchemeAccess access)
    {
      this();
    }

    /**
     * Each call returns a new scheme, so instances are never shared.
     */
    public VersionTupleScheme newTupleScheme()
    {
      return new VersionTupleScheme();
    }

    @Override
    public u.aly.dg b()
    {
      return newTupleScheme();
    }
  }
