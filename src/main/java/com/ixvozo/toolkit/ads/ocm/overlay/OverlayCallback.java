package com.ixvozo.toolkit.ads.ocm.overlay;

/**
 * The caller's side of an overlay campaign; the overlay handler passes it through.
 */
public interface OverlayCallback {
}
