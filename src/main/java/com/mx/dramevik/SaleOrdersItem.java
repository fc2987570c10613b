/*
 * Declares no fields or methods, so its instances carry no data.
 */
package com.mx.dramevik;

public class SaleOrdersItem {
}
