/*
 * Groups the template enums for orientation, alignment, image shape, status, layout, element type
 * and template type, most of which pair each constant with a code.
 */
package com.ralreno.image.ps.model;

public class WSTemplateEnum {

    //方向类型
    public static enum OrientationEnum {
        /**
         * Each constant carries a one-letter code, v or h, returned by getValue.
         */
        VERTICAL("v"), HORIZONTAL("h");

        private String value;

        OrientationEnum(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }

    }

    public static enum AlignmentEnum {
        /**
         * Codes are LEFT 0, CENTER 1 and RIGHT 2, so RIGHT's ordinal 1 differs from its code 2;
         * compare codes through isEqual, not the ordinal.
         */
        LEFT(0), RIGHT(2), CENTER(1);
        private int value;

        AlignmentEnum(int value) {
            this.value = value;
        }

        public boolean isEqual(int v) {
            return this.value == v;
        }

    }

    public static enum ImageShapeEnum {
        /**
         * Each shape stores a display label as its value.
         */
        SHADOWS("阴影"), BORDERS("边框"), ROUNDED("圆角");

        private String value;

        ImageShapeEnum(String value) {
            this.value = value;
        }

    }

    //模板状态
    public enum TemplateStatusEnum {
        NEWS(0), USE(1), DELETE(2);
        private int value;

        TemplateStatusEnum(int value) {
            this.value = value;
        }

        public int getValue() {
            return this.value;
        }
    }

    public enum LayoutTypeEnum {
        FLOW_LAYOUT(0), ABSOLUTE(1);//FLOW_LAYOUT 为流式
        private int value;

        LayoutTypeEnum(int value) {
            this.value = value;
        }

        public int getValue() {
            return this.value;
        }
    }

    public enum ElementTypeEnum {
        CONTAINER(0), IMAGE(1), TEXT(2), TEXT_CIRCLE(3),TEXT_VERTICAL(4);

        private int value;

        ElementTypeEnum(int value) {
            this.value = value;
        }

        public int getValue() {
            return this.value;
        }

        /**
         * Returns the constant whose code matches; for example, 3 gives TEXT_CIRCLE. Otherwise it
         * looks up the number as a name, such as "9", which matches no constant, so Enum.valueOf
         * throws IllegalArgumentException.
         */
        public static ElementTypeEnum valueOf(int value) {
            for (ElementTypeEnum type : values()) {
                if (type.value == value) {
                    return type;
                }
            }
            return ElementTypeEnum.valueOf(String.valueOf(value));
        }
    }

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

}
