/*
 * Parses strings into numbers without letting exceptions escape, and wraps a few text and charset
 * helpers. On any parse failure, each parser returns a fixed fallback instead of throwing. The
 * fallbacks differ by method: the primitive parseInt and parseLong return -1, while the boxed
 * parseInteger, parseLongObject, parseDouble and parseFloat return 0. Byte and string conversion
 * uses the platform default charset in both directions, so the two methods reverse each other only
 * on the same platform setting.
 */
package app.util;

import android.text.TextUtils;

import java.nio.charset.Charset;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ConvertUtils {
    public ConvertUtils() {
    }

    /**
     * The difference must be exactly zero, so this is exact equality with no tolerance; two floats
     * that differ in their last bit count as unequal.
     */
    public static boolean isFloatEqual(float firstFloat, float secondFloat) {
        float result = Math.abs(firstFloat - secondFloat);
        return result == 0.0F;
    }

    /**
     * Any failure returns -1, including null, "" or "12a". A genuine input of "-1" therefore
     * cannot be told apart from a failure.
     */
    public static int parseInt(String intValue) {
        int result = -1;

        try {
            result = Integer.parseInt(intValue);
        } catch (Exception e) {
            ;
        }

        return result;
    }

    /**
     * Same contract as parseInt: any failure returns -1. The value is boxed into Long and unboxed
     * again on return.
     */
    public static long parseLong(String longValue) {
        Long result = -1L;

        try {
            result = Long.parseLong(longValue);
        } catch (Exception e) {
            ;
        }

        return result;
    }

    /**
     * The * quantifier also matches an empty string, so "" returns true. Only ASCII 0-9 pass, so
     * "-5" and "1.5" return false. A null argument throws from matcher().
     */
    public static boolean isDigits(String str) {
        Pattern pattern = Pattern.compile("[0-9]*");
        Matcher isNum = pattern.matcher(str);
        return isNum.matches();
    }

    public static Double parseDouble(String doubleValue) {
        Double result = 0.0D;

        try {
            result = Double.valueOf(doubleValue);
        } catch (Exception E) {
            ;
        }
        return result;
    }

    /**
     * Null and empty input skip parsing entirely. Both give the same 0.0 as a parse failure does.
     */
    public static Float parseFloat(String floatValue) {
        Float result = 0.0F;

        if (floatValue != null && floatValue.length() > 0) {
            try {
                result = Float.valueOf(floatValue);
            } catch (Exception E) {
                ;
            }
        }
        return result;
    }

    public static Integer parseInteger(String integerValue) {
        Integer result = 0;
        try {
            result = Integer.valueOf(integerValue);
        } catch (Exception e) {
        }
        return result;
    }

    public static Long parseLongObject(String value) {
        Long result = 0L;

        try {
            result = Long.valueOf(value);
        } catch (Exception e) {
        }
        return result;
    }

    public static String bytesToString(byte[] bytes) {
        return new String(bytes, defaultCharset());
    }

    public static byte[] stringToBytes(String value) {
        return value.getBytes(defaultCharset());
    }

    public static Charset defaultCharset() {
        return Charset.defaultCharset();
    }

    /**
     * Only end is clamped, never start. For example, "abcdef" with start 2 and end 10 clamps end
     * to 6 and returns "cdef". A negative start, or start greater than end, throws
     * IndexOutOfBoundsException, which is caught, so the result is "".
     */
    public static String substring(CharSequence charseq, int start, int end) {
        if (TextUtils.isEmpty(charseq)) {
            return "";
        }

        if (end > charseq.length()) {
            end = charseq.length();
        }

        String result = "";
        try {
            result = TextUtils.substring(charseq, start, end);
        } catch (IndexOutOfBoundsException E) {
            ;
        }
        return result;
    }


    /**
     * A null object maps to "" rather than the text "null".
     */
    public static String objectToString(Object obj) {
        String result = "";

        if (obj == null) {
            result = "";
        } else {
            result = obj.toString();
        }
        return result;
    }

}
