/* Stand-in for the player library's playback exception (not served): the cause of a failed stream. */
package b.a.a.a;

public class d_2 extends Exception
{
	public d_2(Throwable cause)
	{
		super(cause);
	}
}
