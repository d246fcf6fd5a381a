/*
 * Evaluates boolean expressions through one shared static d_2 instance, optionally binding a
 * single numeric variable first. Each call runs a() and b() on that instance before binding or
 * evaluating. Any EvaluationException is logged and turned into a false result.
 */
package app.nf.common.evaluation;

import app.util.Logger;

import j.a.a.d_2;

import net.sourceforge.jeval.EvaluationException;

public class ExpressionEvaluator {

    public static final d_2 evaluator = new d_2();

    // Evaluates the given expression and returns a boolean result.
    public static boolean evaluate(String expression) {
        // Stays false when evaluation throws, so callers cannot tell an error from a false result.
        boolean result = false;
        try {
            evaluator.a();
            evaluator.b();
            result = evaluator.e(expression);
            Logger.info("nf_common_lib", "NFEvaluator ", expression, "result", String.valueOf(result));
        } catch (EvaluationException e) {
            Logger.error("nf_common_lib", "NFEvaluator Error=" + e.getMessage());
        }
        return result;
    }

    // Evaluates the given expression with a variable and its value, and returns a boolean result.
    public static boolean evaluateWithVariable(String expression, String variableName, double value) {
        boolean result = false;
        try {
            evaluator.a();
            evaluator.b();
            // The value is bound as its Double.toString text, so 3 is bound as "3.0".
            String strValue = Double.toString(value);
            evaluator.A(variableName, strValue);
            result = evaluator.e(expression);
            Logger.debug("nf_common_lib", "NFEvaluator ", expression, " ", variableName, "=", strValue, " getBooleanResult=", Logger.str(result));
        } catch (EvaluationException e) {
            Logger.error("nf_common_lib", "NFEvaluator Error=" + e.getMessage());
        }
        return result;
    }
}
