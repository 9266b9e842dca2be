package com.ixvozo.toolkit.ccs;

/** A push message from the product's servers. */
public class CcsMessage {
}
