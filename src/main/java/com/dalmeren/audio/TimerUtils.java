/*
 * Converts milliseconds to seconds floored to one decimal, and formats seconds as clock text for
 * the editor's labels.
 */
package com.dalmeren.audio;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public class TimerUtils {

    /**
     * 转换秒（保留一位小数）
     */
    public static float roundSeconds(int milliseconds){
        // Locale.US forces a dot separator so that parseFloat can read the text back.
        DecimalFormat format = new DecimalFormat("0.0", new DecimalFormatSymbols(Locale.US));
        // FLOOR truncates instead of rounding, so 1999 ms gives 1.9, never 2.0; the division is in
        // double, as a float 1.3 (1.29999995...) would floor to 1.2.
        format.setRoundingMode(RoundingMode.FLOOR);
        return Float.parseFloat(format.format(milliseconds / 1000.0));
    }

    public static String formatTime(double value) {
        // Values of zero or less, or above one day, show 00:00. The seconds part is floored and
        // not zero-padded, so 65.5 gives 01:5.5 and 3725 gives 01:02:5.0.
        DecimalFormat format = new DecimalFormat("0.0");
        format.setRoundingMode(RoundingMode.FLOOR);
        if (value <= 0 || value > 3600 * 24) {
            return "00:00";
        } else if (value < 60) {
            return String.format(Locale.getDefault(), "00:%s", format.format(value%60));
        } else if (value >= 60 && value < 60 * 60) {
            return String.format(Locale.getDefault(), "%02d:%s", (int) value / 60, format.format(value%60));
        } else {
            return String.format(Locale.getDefault(), "%02d:%02d:%s", (int) value / 3600, (int) (value % 3600 / 60), format.format(value%60));
        }
    }
}
