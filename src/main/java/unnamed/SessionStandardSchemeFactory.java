package unnamed;

public class SessionStandardSchemeFactory
    implements u.aly.dh
  {
    private SessionStandardSchemeFactory() {}

    // The argument is ignored; it only makes the private constructor reachable.
    public SessionStandardSchemeFactory(SessionSchemeAccess access)
    {
      this();
    }

    /**
     * Returns a new scheme on every call; b() below only delegates here.
     */
    public SessionStandardScheme newStandardScheme()
    {
      return new SessionStandardScheme();
    }

    @Override
    public u.aly.dg b()
    {
      return newStandardScheme();
    }
  }
