package unnamed;

public class TimedEventTupleSchemeFactory
    implements u.aly.dh
  {
    private TimedEventTupleSchemeFactory() {}

    // The argument is ignored; it only makes the private constructor reachable.
    public TimedEventTupleSchemeFactory(TimedEventSchemeAccess access)
    {
      this();
    }

    /**
     * Returns a new scheme on every call; b() below only delegates here.
     */
    public TimedEventTupleScheme newTupleScheme()
    {
      return new TimedEventTupleScheme();
    }

    @Override
    public u.aly.dg b()
    {
      return newTupleScheme();
    }
  }
