package com.dordania.android.meiliao.saler.ui.model.base;

import java.util.ArrayList;
import java.util.List;

/**
 * A paged list: the page number to request next and every item loaded so far. Pages start at 1.
 */
public class BaseMd<T> {

    private static final int FIRST_PAGE = 1;

    private int page = FIRST_PAGE;

    private List<T> items = new ArrayList<T>();

    /**
     * Back to the first page with no items. A new list is started, so an adapter still holding the
     * old one keeps showing it until the refreshed list is handed over.
     */
    public void setFirst() {
        page = FIRST_PAGE;
        items = new ArrayList<T>();
    }

    public void incrPage() {
        page++;
    }

    public int getPage() {
        return page;
    }

    /**
     * Appends a page to the list in place; a null page adds nothing.
     */
    public void addLast(List<T> list) {
        if (list != null) {
            items.addAll(list);
        }
    }

    /**
     * The live list: load-more appends to this same list until the next setFirst.
     */
    public List<T> getItems() {
        return items;
    }

    public boolean isEmpty() {
        return items.isEmpty();
    }

    public void remove(T item) {
        items.remove(item);
    }
}
