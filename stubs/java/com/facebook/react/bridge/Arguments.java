// Stand-in for React Native's Arguments: makes bridge maps/arrays; converts them to and from JSON text.
package com.facebook.react.bridge;

import java.util.*;
import org.json.*;

public class Arguments {
  /**
   * Returns a JavaOnlyMap here, while React Native's createMap returns a WritableNativeMap backed
   * by native code.
   */
  public static WritableMap createMap() { return new JavaOnlyMap(); }
  /**
   * Likewise a JavaOnlyArray instead of a WritableNativeArray.
   */
  public static WritableArray createArray() { return new JavaOnlyArray(); }

  public static String toJson(Object o) {
    if (o instanceof Map || o instanceof Collection) {
      boolean map = o instanceof Map;
      StringJoiner j = new StringJoiner(",", map ? "{" : "[", map ? "}" : "]");
      for (Object e : map ? ((Map<?, ?>) o).entrySet() : (Collection<?>) o) {
        j.add(map ? JSONObject.quote("" + ((Map.Entry<?, ?>) e).getKey()) + ":" + toJson(((Map.Entry<?, ?>) e).getValue()) : toJson(e));
      }
      return j.toString();
    }
    if (o instanceof Number) {
      double d = ((Number) o).doubleValue();
      return d == Math.rint(d) && Math.abs(d) < 1e15 ? "" + (long) d : "" + o;
    }
    return o == null || o instanceof Boolean ? "" + o : JSONObject.quote("" + o);
  }

  /** JSON text to JavaOnlyMap, JavaOnlyArray, String, Number, Boolean or null. */
  @SuppressWarnings("unchecked")
  public static <T> T fromJson(String json) throws JSONException {
    return (T) from(new JSONTokener(json).nextValue());
  }

  private static Object from(Object o) throws JSONException {
    if (o instanceof JSONObject) {
      JavaOnlyMap m = new JavaOnlyMap();
      for (Iterator<String> i = ((JSONObject) o).keys(); i.hasNext(); ) {
        String k = i.next();
        m.put(k, from(((JSONObject) o).get(k)));
      }
      return m;
    }
    if (o instanceof JSONArray) {
      JavaOnlyArray a = new JavaOnlyArray();
      for (int i = 0; i < ((JSONArray) o).length(); i++) a.add(from(((JSONArray) o).get(i)));
      return a;
    }
    return o == JSONObject.NULL ? null : o;
  }
}
