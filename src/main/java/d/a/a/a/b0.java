/*
 * Declares one callback method, zza, which takes no arguments and returns nothing.
 */
package d.a.a.a;

public interface b0 {
    void zza();
}
