/* Stand-in for an obfuscated listener type that view/WheelView keeps in its list of scroll
 * listeners. The wheel calls nothing on it (its loops over the list are empty), so it has no
 * methods. */
package android.support.v7.app;

public interface a_2 {
}
