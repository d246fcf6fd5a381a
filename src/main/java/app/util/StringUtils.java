package app.util;

/**
 * String checks, the shared builder, and the rule and key helpers of the analytics code.
 */
public class StringUtils {
    private static final StringBuilder BUILDER = new StringBuilder();

    public static boolean isEmpty(String value) {
        return value == null || value.isEmpty();
    }

    public static boolean isBlank(String value) {
        return value == null || value.trim().isEmpty();
    }

    /**
     * One builder shared by all callers (main thread); callers clear it before and after use.
     */
    public static StringBuilder getBuilder() {
        return BUILDER;
    }

    /**
     * Cuts an Evaluator rule at its operators: "ecpm>0.5&&ecpm<2" gives ecpm, 0.5, ecpm, 2.
     */
    public static String[] split(String rule) {
        return rule.trim().split("\\s*[<>=!&|]+\\s*");
    }

    /**
     * The value type that a key's suffix names: _int 1, _long 2, _double 3, _bool 4, else 0.
     */
    public static int getValueType(String key) {
        if (key.endsWith("_int")) {
            return 1;
        } else if (key.endsWith("_long")) {
            return 2;
        } else if (key.endsWith("_double")) {
            return 3;
        } else if (key.endsWith("_bool")) {
            return 4;
        }
        return 0;
    }
}
