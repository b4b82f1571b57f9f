/*
 * Generic holder that wraps one item of type T behind a getter and a setter.
 */
package bps.core.repository.filter;

public class DBEntityFilter<T> {
    private T item;

    public T getItem() {
        return item;
    }

    public void setItem(final T item) {
        this.item = item;
    }
}
