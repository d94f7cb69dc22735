/*
 * Gives JavaScript clipboard write and read through the system ClipboardManager. setString puts
 * labelled plain text on the clipboard. getString resolves with the first clip item's text only
 * when the clip did not come from setString, and otherwise rejects with code "-1" and an empty
 * message.
 */
package com.talnotor.clipboard;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;

import javax.annotation.Nonnull;

public class ClipboardModule  extends ReactContextBaseJavaModule {
  public ReactApplicationContext context;
  public ClipboardModule(@Nonnull ReactApplicationContext reactContext) {
    super(reactContext);
    context = reactContext;
  }

 @ReactMethod
  public void setString(String param){
   ClipboardManager manager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
   // Clips written here carry the label "com.talnotor", which getString uses to recognise them.
   ClipData clipData = ClipData.newPlainText("com.talnotor",param);
   manager.setPrimaryClip(clipData);
 }
  @ReactMethod
  public void getString(Promise promise){
    try {
      ClipboardManager manager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
      // Every failure rejects the promise the same way, so JavaScript cannot tell these cases
      // apart: no clip, a self-written clip, a first item without text, or any exception.
      if (manager.hasPrimaryClip()){
        // A clip labelled "com.talnotor" came from setString and is rejected, so only text copied
        // elsewhere resolves.
        if (manager.getPrimaryClip().getDescription().getLabel()!=null && manager.getPrimaryClip().getDescription().getLabel().toString().equals("com.talnotor")){
          promise.reject("-1","");
        }
        else{
          ClipData.Item item = manager.getPrimaryClip().getItemAt(0);
          // Items that carry only a URI or an intent have no text, so they reject instead of
          // resolving with null.
          if (item.getText()!=null){
            String value = manager.getPrimaryClip().getItemAt(0).getText().toString();
            promise.resolve(value);
          }
          else{
            promise.reject("-1","");
          }
        }
      }
      else{
        promise.reject("-1","");
      }
    }
    catch (Exception e){
      promise.reject("-1","");
    }

  }
  @Nonnull
  @Override
  public String getName() {
    return "ClipboardModule";
  }
}
