// Stand-in for React Native's MapBuilder.
package com.facebook.react.common;

import java.util.*;

public class MapBuilder {
  public static <K, V> Map<K, V> of(K k, V v) { return new Builder<K, V>().put(k, v).build(); }
  public static <K, V> Builder<K, V> builder() { return new Builder<>(); }

  public static class Builder<K, V> {
    private final Map<K, V> map = new HashMap<>();

    public Builder<K, V> put(K k, V v) {
      map.put(k, v);
      return this;
    }

    /**
     * Put after build still changes the returned map here, where React Native's Builder throws.
     */
    public Map<K, V> build() { return map; }
  }
}
