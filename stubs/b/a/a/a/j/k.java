/* Stand-in for the player library's bandwidth meter (not served): the stand-in player measures nothing. */
package b.a.a.a.j;

public class k
{
}
