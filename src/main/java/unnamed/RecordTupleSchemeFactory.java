package unnamed;

public class RecordTupleSchemeFactory implements u.aly.dh {
    private RecordTupleSchemeFactory() {}

    // The argument is ignored; it only makes the private constructor reachable.
    public RecordTupleSchemeFactory(RecordSchemeAccess access) {
      this();
    }

    /**
     * Each call returns a new scheme, so instances are never shared between callers.
     */
    public RecordTupleScheme newTupleScheme() {
      return new RecordTupleScheme();
    }

    @Override
    public u.aly.dg b() {
      return newTupleScheme();
    }
  }
