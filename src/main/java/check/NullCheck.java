/*
 * Passes only for null; any other object, whatever its type, raises a ClassCastException with no
 * message.
 */
package check;

/**
 * 断言对象为 null，否则抛出 ClassCastException
 */
public abstract class NullCheck {

    public NullCheck() {

    }

    public static void assertNull(Object object) {
        if (object != null) {
            throw new ClassCastException();
        }
    }
}
