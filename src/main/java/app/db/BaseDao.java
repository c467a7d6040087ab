/*
 * Declares update, the write operation that both entity DAOs here inherit.
 */
package app.db;

public interface BaseDao<T, ID> {

    void update(T item);
}
