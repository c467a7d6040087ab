// Stand-in for Room's EntityInsertionAdapter (c.v.j): binds an entity into an INSERT and runs it.
package c.v;

public abstract class j<T> extends t {

    public j(p database) {
        super(database);
    }

    public abstract void e(c.x.a.f_2 statement, T entity);

    public final void f(T entity) {
        final c.x.a.f_2 statement = a();
        try {
            e(statement, entity);
            statement.executeInsert();
        } finally {
            d(statement);
        }
    }
}
