/*
 * Host activity that takes all its behaviour from NavigationActivity, with no overrides.
 */
package com.talnotor;

import com.reactnativenavigation.NavigationActivity;

public class MainActivity extends NavigationActivity {
}
