// Stand-in for React Native's @ReactProp.
package com.facebook.react.uimanager.annotations;

import java.lang.annotation.*;

/**
 * Lacks React Native's defaultInt, defaultFloat, defaultDouble, customType.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface ReactProp {
  String name();
  boolean defaultBoolean() default false;
}
