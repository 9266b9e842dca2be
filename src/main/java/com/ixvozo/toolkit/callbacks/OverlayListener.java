package com.ixvozo.toolkit.callbacks;

/** Told about the overlays a campaign shows. */
public interface OverlayListener {
}
