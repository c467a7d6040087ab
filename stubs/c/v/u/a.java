// Stand-in for Room's auto-migration spec (c.v.u.a): a marker type; this app declares none.
package c.v.u;

public interface a {
}
