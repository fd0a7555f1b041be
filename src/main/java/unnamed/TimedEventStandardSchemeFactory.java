package unnamed;

public class TimedEventStandardSchemeFactory implements u.aly.dh {
    private TimedEventStandardSchemeFactory() {}

    // The argument is ignored; it only makes the private constructor reachable.
    public TimedEventStandardSchemeFactory(TimedEventSchemeAccess access) {
      this();
    }

    /**
     * Returns a new scheme on every call; b() below only delegates here.
     */
    public TimedEventStandardScheme newStandardScheme() {
      return new TimedEventStandardScheme();
    }

    @Override
    public u.aly.dg b() {
      return newStandardScheme();
    }
  }
