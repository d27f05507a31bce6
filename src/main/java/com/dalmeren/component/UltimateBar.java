/*
 * Groups five empty static nested builder classes; none declares fields, methods or constructors.
 */
package com.dalmeren.component;

public class UltimateBar {

    public static class TransparentBuilder {
    }

    public static class HideBuilder {
    }

    public static class ImmersionBuilder {
    }

    public static class DrawerBuilder {
    }

    public static class ColorBuilder {
    }

}
