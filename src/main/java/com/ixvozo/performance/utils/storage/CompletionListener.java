/*
 * Callback that a storage observer fires once its size request has finished.
 */
package com.ixvozo.performance.utils.storage;

public interface CompletionListener {
    void onCompleted();
}
