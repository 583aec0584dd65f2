package androidx.appcompat.widget;

/**
 * The app's own string join, kept under the package that WordListAdapter imports it from.
 */
public final class e1_2 {

    public static String d(String a, String b) {
        return a + b;
    }
}
