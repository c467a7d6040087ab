// Stand-in for AndroidX's Fragment under its released name: the same framework fragment as c.o.d.q.
package androidx.fragment.app;

public class Fragment extends c.o.d.q {
}
