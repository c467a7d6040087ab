/*
 * Groups public fields with no checks: two flags, two strings, a b_2 holder, a list and an s
 * object. Nested class a copies its two values once from a mutable a_2 at construction, and b_2
 * pairs a string with an int that starts at zero.
 */
package d.a.a.a;

import java.util.ArrayList;

public class f_2 {
    public boolean a;
    public String b;
    public String c;
    public b_2 d;
    public d.d.b.c.h.g.s e;
    public ArrayList f;
    public boolean g;

    public static final class a {
        public final h_2 a;
        public final String b;

        public a(a_2 params) {
            a = params.a;
            b = params.b;
        }

        public static class a_2 {
            public h_2 a;
            public String b;
        }
    }

    public static class b_2 {
        public String a;
        public int b = 0;
    }
}
