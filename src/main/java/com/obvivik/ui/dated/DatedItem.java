package com.obvivik.ui.dated;

import java.util.Date;

public abstract class DatedItem<T extends ItemState> extends ListItem<T> implements Comparable {

    private Date date;
    private boolean dismissed;

    protected DatedItem(String title, String text, String groupId,
                        T clickAction, long expirationTime, String id, Date date) {
        super(title, text, groupId, clickAction, expirationTime, id);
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
