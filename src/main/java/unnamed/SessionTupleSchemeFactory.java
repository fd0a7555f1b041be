package unnamed;

public class SessionTupleSchemeFactory
    implements u.aly.dh
  {
    private SessionTupleSchemeFactory() {}

    // The argument is ignored; it only makes the private constructor reachable.
    public SessionTupleSchemeFactory(SessionSchemeAccess access)
    {
      this();
    }

    /**
     * Each call returns a new scheme, so instances are never shared.
     */
    public SessionTupleScheme newTupleScheme()
    {
      return new SessionTupleScheme();
    }

    @Override
    public u.aly.dg b()
    {
      return newTupleScheme();
    }
  }
