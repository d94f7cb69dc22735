// Stand-in for the QQ open SDK's error value.
package com.tencent.tauth;

public class UiError {
}
