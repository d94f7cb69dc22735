/*
 * Payload for a titled text card with an optional link. CustomHelloTIMUIController shows the link
 * button only when linkId is non-empty.
 */
package com.evdeLix.helper;

public class CustomHelloMessage {
  public CustomHelloMessage() {
    linkId = "";
    businessID = "text_link";
    title = "亲，为您找到以下解决方案";
    text = "我是内容";
    version = 0;
  }

  String businessID;
  String title;
  String text;
  public String linkId;
  public int version;

}
