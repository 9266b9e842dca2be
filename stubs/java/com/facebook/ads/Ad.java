// Stand-in for the Facebook Audience Network SDK (com.facebook.ads), which is not served as a jar:
// only the members this app calls.
package com.facebook.ads;

public interface Ad {
}
