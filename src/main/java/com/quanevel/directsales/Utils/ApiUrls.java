/*
 * Holds the relative endpoint paths, all under api/auth and without host or leading slash, as
 * static strings read directly by callers.
 */
package com.quanevel.directsales.Utils;

public class ApiUrls {

    /**
     * These fields are not final, so any code can reassign a path at runtime.
     */
    public static String products="api/auth/products";

    public static String shops="api/auth/shops";

    public static String placeOrder="api/auth/ordersplaced";

    public static String orderHistory="api/auth/orders";

    public static String cancelOrReorder="api/auth/orderstatus";

    public static String deleteOrder="api/auth/delete";

    public static String login="api/auth/login";

    public static String logoutUser="api/auth/logout";

    public static String contactUs="api/auth/contactus";

}
