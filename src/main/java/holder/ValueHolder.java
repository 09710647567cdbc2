package holder;

/**
 * Holds one value, so that a value can be set from inside an inner class or a callback.
 */
public class ValueHolder<T> {

    public T value;
}
