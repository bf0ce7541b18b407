/*
 * Lenient string-to-number parsing in which each method returns the supplied default instead of
 * throwing, and prints the stack trace when parsing fails.
 */
package com.zenravel.libesmartvirtualcard.util;

import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.util.Locale;

public class NumberParser {
    /**
     * Dots are rewritten to the locale's decimal separator before locale-aware parsing, so "1.5"
     * also reads as 1.5 under a comma locale. An empty string becomes "0.0" and returns 0.0, not
     * dflt.
     */
    public static Double parseDouble(String n, Double dflt) {
        Double parsed = null;
        if (n != null){
            NumberFormat format = NumberFormat.getNumberInstance(Locale.getDefault());

            try {
                parsed = format.parse(normalizeDecimal(n)).doubleValue();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return parsed == null ? dflt : parsed;
    }

    public static Integer parseInteger(String n, Integer dflt) {
        Integer parsed = null;
        if (n != null && n.length() > 0){
            try {
                // Values that fit a long but not an int, such as "3000000000", fail the range
                // check and fall back to dflt without an exception.
                Long l = Long.parseLong(n);
                if (l >= Integer.MIN_VALUE && l <= Integer.MAX_VALUE)
                    parsed = Integer.parseInt(n);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return parsed == null ? dflt : parsed;
    }

    public static Long parseLong(String n, Long dflt) {
        Long parsed = null;
        try {
            // Null or empty input returns dflt directly, with no exception raised.
            if (n != null && n.length() > 0)
                parsed = Long.parseLong(n);
            else
                parsed = dflt;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return parsed == null ? dflt : parsed;
    }

    private static String normalizeDecimal(String n) {
        char sep = new DecimalFormatSymbols().getDecimalSeparator();
        String number = n != null && n.length() == 0 || n == null ? "0.0" : n;
        number = number.replace('.', sep);
        return number;
    }

}
