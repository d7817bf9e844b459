// Stand-in for MVPArt (me.jessyan.art): Preconditions.
package me.jessyan.art.b;

public class g {
    /** checkNotNull. */
    public static <T> T d(T reference, String template, Object... args) {
        if (reference == null) throw new NullPointerException(String.format(template, args));
        return reference;
    }

    /** checkState. */
    public static void b(boolean expression, String template, Object... args) {
        if (!expression) throw new IllegalStateException(String.format(template, args));
    }
}
