/* Stand-in for the player library's extractors factory (not served): the stand-in player decodes nothing. */
package b.a.a.a.d;

public class c_2
{
}
