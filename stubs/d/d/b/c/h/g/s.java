// Stand-in for the billing client's immutable list: a fixed copy of the given items.
package d.d.b.c.h.g;

import java.util.AbstractList;
import java.util.Collection;

public final class s<E> extends AbstractList<E> {
    private final Object[] items;

    private s(Object[] items) {
        this.items = items;
    }

    public static <E> s<E> r(Collection<? extends E> items) {
        return new s<>(items.toArray());
    }

    @Override
    @SuppressWarnings("unchecked")
    public E get(int index) {
        return (E) items[index];
    }

    @Override
    public int size() {
        return items.length;
    }
}
