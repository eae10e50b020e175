/*
 * Declares an empty public class with no fields or methods.
 */
package com.velmero.api.constant;

public class ApiConstant {

}
