/* Stand-in for the player library's timeline (not served): the stand-in player reports none. */
package b.a.a.a;

public class x
{
}
