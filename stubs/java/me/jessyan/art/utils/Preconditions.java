// Stand-in for MVPArt (me.jessyan.art): Preconditions.
package me.jessyan.art.utils;

public class Preconditions {
    public static <T> T checkNotNull(T reference, String template, Object... args) {
        if (reference == null) throw new NullPointerException(String.format(template, args));
        return reference;
    }

    public static void checkState(boolean expression, String template, Object... args) {
        if (!expression) throw new IllegalStateException(String.format(template, args));
    }
}
