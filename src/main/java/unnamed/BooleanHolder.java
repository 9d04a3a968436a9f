package unnamed;

/** A boolean that a lambda or another thread can set. */
public final class BooleanHolder {
    public boolean value;
}
