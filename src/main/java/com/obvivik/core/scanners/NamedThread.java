/*
 * A Thread with two extra string fields, label and tag, that callers set and read; nothing in the
 * thread itself uses them.
 */
package com.obvivik.core.scanners;

public class NamedThread extends Thread {
    private String label;
    private String tag;

    public NamedThread() {
        super();
    }
    public NamedThread(Runnable r, String name) {
        super(r, name);
    }


    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }
}
