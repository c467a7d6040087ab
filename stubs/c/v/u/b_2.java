// Stand-in for Room's Migration (c.v.u.b): one schema step from startVersion to endVersion.
package c.v.u;

public abstract class b_2 {
    public final int startVersion;
    public final int endVersion;

    public b_2(int startVersion, int endVersion) {
        this.startVersion = startVersion;
        this.endVersion = endVersion;
    }

    // Changes the schema of the open database from startVersion to endVersion.
    public abstract void a(c.x.a.b_2 database);
}
