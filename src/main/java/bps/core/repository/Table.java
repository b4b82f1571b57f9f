/*
 * Holds the paging and sorting parameters of a list request together with the page of items it
 * returns. Pages start at 1, which is the default, with 20 rows per page in ascending order. The
 * order field names the sort column. In the list tests, ?order=title&asc=false&size=2&page=2
 * returns only the third title.
 */
package bps.core.repository;

import java.util.List;

public class Table {
    private int page = 1;
    private int size = 20;
    private String order;
    private boolean asc = true;
    private int total;
    private List<?> items;

    public int getPage() {
        return page;
    }

    public void setPage(final int page) {
        this.page = page;
    }

    public int getSize() {
        return size;
    }

    public void setSize(final int size) {
        this.size = size;
    }

    public String getOrder() {
        return order;
    }

    public void setOrder(final String order) {
        this.order = order;
    }

    public boolean isAsc() {
        return asc;
    }

    public void setAsc(final boolean asc) {
        this.asc = asc;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(final int total) {
        this.total = total;
    }

    public List<?> getItems() {
        return items;
    }

    public void setItems(final List<?> items) {
        this.items = items;
    }
}
