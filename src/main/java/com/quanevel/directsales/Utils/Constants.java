/*
 * Defines string codes for the placed, cancelled and completed order states.
 */
package com.quanevel.directsales.Utils;

public class Constants {

    public static final String CANCELLED = "1";
    public static final String COMPLETED = "2";
    public static final String PLACED = "0";

}
