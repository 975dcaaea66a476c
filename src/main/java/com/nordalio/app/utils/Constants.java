/*
 * Holds the upper limit that AppUtils.getCheatMeal applies to parsed counts.
 */
package com.nordalio.app.utils;

public class Constants {
    
    public static final int MAX_CHEAT_MEAL = 3;

}
