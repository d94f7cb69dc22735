package com.evdeLix.utils;

import java.io.Serializable;

/**
 * The goods notice bar's data, passed to the chat screen in the "chatData" extra.
 */
public class ChatData implements Serializable {
    public String title;
    public String content;
    public String photo;
    public String btnText;
    public String textColor;
    public String extras;
}
