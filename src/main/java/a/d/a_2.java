package a.d;

import java.util.HashMap;

/**
 * The map type of the reflection caches that versioned parcels share.
 */
public class a_2<K, V> extends HashMap<K, V> {
}
