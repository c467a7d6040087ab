// Stand-in for Room's EntityDeletionOrUpdateAdapter (c.v.i): binds an entity into an UPDATE or
// DELETE and runs it, returning the rows changed.
package c.v;

public abstract class i<T> extends t {

    public i(p database) {
        super(database);
    }

    public abstract void e(c.x.a.f_2 statement, T entity);

    public final int f(T entity) {
        final c.x.a.f_2 statement = a();
        try {
            e(statement, entity);
            return statement.executeUpdateDelete();
        } finally {
            d(statement);
        }
    }
}
