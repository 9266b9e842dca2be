/*
 * Base for scan steps: subclasses implement prepare and execute, which receives a context and
 * results, while acquire and release move a counter.
 */
package com.obvivik.core.scanners;

public abstract class ScanTask {
    private int activeCount = 0;
    public abstract void prepare();

    public void acquire() {
        ++activeCount;
    }
    public void release() {
        --activeCount;
    }
    public int getActiveCount() {
        return activeCount;
    }

    public abstract void execute(final ScanContext context, final ScanResults results);

}
