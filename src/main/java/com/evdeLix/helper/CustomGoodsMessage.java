/*
 * Payload of a goods card, written and read as JSON with Gson. Gson builds it through the
 * no-argument constructor, so keys missing from incoming JSON keep the defaults set here. A
 * version of 0 is what makes GoodsChatController try its single-letter key mapping.
 */
package com.evdeLix.helper;

public class CustomGoodsMessage {
  public String businessID;
  public String largeTitle;
  public int level;
  public String title;
  public Boolean showBtn;
  public String text;
  public String imgUrl;
  public String textColor;
  public String extras;
  public String msgType;
  public int version;
  public CustomGoodsMessage() {
      this.businessID = "goods_msg";
      this.largeTitle = "";
      this.level = 0;
      this.title = "我是标题";
      this.showBtn = false;
      this.text = "我是商品内容";
      this.imgUrl = "";
      this.textColor = "#ff0000";
      this.extras = "{}";
      this.msgType = "示例客服消息";
      this.version = 0;
  }
}
