/*
 * Shared string keys, an empty-string default, and a typing delay in milliseconds used across the
 * chat code.
 */
package com.dalsaren.quickbloxchat.common;

public class AppConstant {

    public static final String EMPTY_STRING = "";
    public static final String TYPING_MESSAGE = "typing_message";
    public static final String MESSAGE_READ = "message_read";
    public static final String MESSAGE_DELIVERED = "message_delivered";
    public static final int TYPING_DELAY = 1000; // 1 second
    public static final String EXTRA_IS_TYPING = "is_typing";
}
