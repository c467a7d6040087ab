// Stand-in for Room's SharedSQLiteStatement (c.v.t): one compiled statement reused while free,
// a fresh one while it is in use.
package c.v;

import java.util.concurrent.atomic.AtomicBoolean;

public abstract class t {
    public final p database;
    public final AtomicBoolean a_5 = new AtomicBoolean(false);
    public volatile c.x.a.f_2 c_4;

    public t(p database) {
        this.database = database;
    }

    // The statement's SQL.
    public abstract String c();

    // Acquires the shared statement, or a new one while the shared one is taken.
    public c.x.a.f_2 a() {
        database.a();
        if (!a_5.compareAndSet(false, true)) {
            return database.compileStatement(c());
        }
        if (c_4 == null) {
            c_4 = database.compileStatement(c());
        }
        return c_4;
    }

    // Releases a statement got from a().
    public void d(c.x.a.f_2 statement) {
        if (statement == c_4) {
            a_5.set(false);
        }
    }
}
