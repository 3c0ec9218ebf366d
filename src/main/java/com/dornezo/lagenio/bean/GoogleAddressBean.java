/*
 * Declares an empty bean with no fields or methods.
 */
package com.dornezo.lagenio.bean;

public class GoogleAddressBean {
}
