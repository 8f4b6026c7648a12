/* Stand-in for the Facebook Audience Network SDK: never fills. Any of its ads. */
package com.facebook.ads;

public interface Ad {
}
