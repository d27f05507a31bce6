/*
 * Groups the enums used by templates. Each constant carries a fixed number or string, separate
 * from its position in the list. ElementTypeEnum can be looked up from its number; the other enums
 * expose their value through a getter, an isEqual check, or not at all.
 */
package com.dalmeren.ips.model;

public class WSTemplateEnum {
    public enum TemplateTypeEnum {
        WATERMARK(0), IMAGE(1), TEXT(2);
        private int value;

        TemplateTypeEnum(int value) {
            this.value = value;
        }

        public int getValue() {
            return this.value;
        }
    }

    public enum TemplateStatusEnum {
        NEWS(0),USE(1),DELETE(2);

        private int value;

        TemplateStatusEnum(int value) {
            this.value = value;
        }
        public int getValue() {
            return this.value;
        }

    }

    public enum LayoutTypeEnum {
        FLOW_LAYOUT(0),ABSOLUTE(1);

        private int value;

        LayoutTypeEnum(int value) {
            this.value = value;
        }

        public int getValue() {
            return this.value;
        }
    }

    public enum ElementTypeEnum {
        /**
         * 0 代表容器; 1 正常图片;2 正常文字
         */
        CONTAINER(0), IMAGE(1), TEXT(2), TEXT_CIRCLE(3), TEXT_VERTICAL(4);

        private int value;

        ElementTypeEnum(int value) {
            this.value = value;
        }

        public int getValue() {
            return this.value;
        }

        /**
         * Overloads Enum's valueOf(String) to search by number, checking each constant in turn.
         * For example, 3 returns TEXT_CIRCLE, and any number with no matching constant throws
         * IllegalArgumentException.
         */
        public static ElementTypeEnum valueOf(int value) {
            //手写的从int到enum的转换函数
            for (ElementTypeEnum type : values()) {
                if (type.value == value) {
                    return type;
                }
            }
            throw new IllegalArgumentException("No ElementTypeEnum with value " + value);
        }
    }

    public enum ImageShapeEnum {

        SHADOWS("阴影"),BORDERS("边框"),ROUNDED("圆角");

        private String value;

        ImageShapeEnum(String value) {
            this.value = value;
        }
    }

    /**
     * The stored values are not in declaration order: RIGHT is 2 and CENTER is 1. Compare against
     * stored numbers with isEqual, not with ordinal().
     */
    public enum AlignmentEnum {
        LEFT(0),RIGHT(2),CENTER(1);

        private int value;

        AlignmentEnum(int value) {
            this.value = value;
        }

        public boolean isEqual(int value) {
            return this.value == value;
        }
    }

    public enum OrientationEnum {
        VERTICAL("v"),HORIZONTAL("h");

        private String value;

        OrientationEnum(String value) {
            this.value = value;
        }

        public String getValue() {
            return this.value;
        }
    }


}
