/*
 * Holds an int response code and a debug message, which toString renders together.
 */
package d.a.a.a;

public final class g_2 {
    public int a;
    public String b;

    @Override
    public String toString() {
        return "Response Code: " + d.d.b.c.h.g.i.h(a) + ", Debug Message: " + b;
    }
}
