/* Stand-in under the shrunk name of the expression evaluator (not part of this program): hands on
 * to JEval's Evaluator. */
package j.a.a;

import net.sourceforge.jeval.EvaluationException;
import net.sourceforge.jeval.Evaluator;

public class d_2 extends Evaluator {
    public void a() {
        clearVariables();
    }

    public void b() {
        clearFunctions();
    }

    public void A(String name, String value) {
        putVariable(name, value);
    }

    public boolean e(String expression) throws EvaluationException {
        return getBooleanResult(expression);
    }
}
