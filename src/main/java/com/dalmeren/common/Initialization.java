/*
 * Empty interface implemented by InitialImpl; it declares no methods.
 */
package com.dalmeren.common;

public interface Initialization {

}
