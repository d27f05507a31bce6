/*
 * Declares an empty class with no fields or methods.
 */
package com.dalmeren.videoedit;

public class LSOLayerInfo {

}
