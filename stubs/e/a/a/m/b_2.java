/* Stand-in for the shrunk JSON library's field annotation (not part of this program): name is the
 * field's name in JSON text. */
package e.a.a.m;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface b_2 {
    String name();
}
