/*
 * Declares an empty class with no fields or methods.
 */
package com.dalsaren.quickbloxchat.ui.adapters;

public class DialogsAdapter {
}
