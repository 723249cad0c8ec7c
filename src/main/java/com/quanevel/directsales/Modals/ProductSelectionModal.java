package com.quanevel.directsales.Modals;

/**
 * Names the element type of the order history screen's product map; no member of it is used.
 */
public class ProductSelectionModal {
}
