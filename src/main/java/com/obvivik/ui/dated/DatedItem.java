package com.obvivik.ui.dated;

import java.util.Date;

public abstract class DatedItem<T extends ItemState> extends ListItem<T> implements Comparable {

    private Date date;
    private boolean dismissed;

    protected DatedItem(String header, String dataLine, String footer,
                        T state, long id, String number, Date date) {
        super(header, dataLine, footer, state, id, number);
        this.date = date;
    }

    /**
     * Compares this {@link DatedItem} with the given one {@link DatedItem}.
     *
     * @param datedItem {@link DatedItem} to compare.
     * @return {@code 0} if this {@link DatedItem} is the same as the argument;
     *         {@code < 0} if this {@link DatedItem} is more recent than the {@link DatedItem} argument;
     *         {@code > 0} if this {@link DatedItem} is older than the {@link DatedItem} argument.
     */
    public int compareByDate(DatedItem<?> datedItem) {
        return datedItem.getDate().compareTo(date);
    }

    public void setDismissed(boolean dismissed) {
        this.dismissed = dismissed;
    }

    @Override
    public int compareTo(Object another) {
        // Throws ClassCastException for objects that are not DatedItem instances.
        return this.compareByDate((DatedItem<?>) another);
    }

    @Override
    public boolean equals(Object other) {
        if (other == null || !(other instanceof DatedItem<?>)) {
            return false;
        }

        DatedItem<?> otherDatedItem;
        try {
            otherDatedItem = (DatedItem<?>) other;
        } catch (ClassCastException e) {
            return false;
        }

        // Only dates are compared, so items with different titles, ids or dismissed state but the
        // same date are equal. A null date throws NullPointerException here and in compareByDate.
        return this.getDate().equals(otherDatedItem.getDate());
    }

    public Date getDate() {
        return date;
    }

    public boolean isDismissed() {
        return dismissed;
    }
}
