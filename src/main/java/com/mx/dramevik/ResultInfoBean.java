/*
 * Declares no fields or methods, so instances carry no data.
 */
package com.mx.dramevik;

public class ResultInfoBean {
}
