/* Stand-in for the player library's load control (not served): the stand-in player needs no settings. */
package b.a.a.a;

public class c_2
{
}
