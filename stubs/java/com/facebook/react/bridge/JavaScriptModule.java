// Stand-in for React Native's JavaScriptModule (marker).
package com.facebook.react.bridge;

public interface JavaScriptModule {
}
