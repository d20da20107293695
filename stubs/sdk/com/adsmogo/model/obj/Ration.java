// Stand-in for AdsMogo's ad-network entry (AdsMogo is not served by any registry): the network's app id.
package com.adsmogo.model.obj;

public class Ration {
    public final String key;

    public Ration(String key) {
        this.key = key;
    }
}
