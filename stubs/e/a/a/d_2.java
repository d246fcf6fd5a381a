/* Stand-in for the shrunk JSON library's JSON object (not part of this program): the project only
 * creates one, so it holds nothing. */
package e.a.a;

public class d_2 {
}
