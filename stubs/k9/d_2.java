package k9;

/** Stand-in for the renamed age-signals request and its builder (not served). */
public final class d_2 {

    private d_2() {
    }

    public static Builder a() {
        return new Builder();
    }

    public static final class Builder {
        public d_2 a() {
            return new d_2();
        }
    }
}
