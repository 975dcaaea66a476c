/*
 * Returns the given string, or "" in place of null.
 */
package com.nordalio.app.utils;

public class ViewSettings {

    public static String setString(String val)
    {
        String value = "";
        if (val != null)
            value = val;

        return value;
    }

}
