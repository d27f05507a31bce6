/*
 * Declares an empty public class with no fields, constructors or methods.
 */
package com.dalmeren.story;

public class StoryBgDrawer {

}
