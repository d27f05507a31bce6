/*
 * Marker interface with no members, implemented by LocalImportImpl.
 */
package com.dalmeren.text.impl;

public interface ILocalImport {
}
