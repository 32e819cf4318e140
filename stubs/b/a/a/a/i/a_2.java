/* Stand-in for the player library's track selection (not served), with its adaptive factory. */
package b.a.a.a.i;

public interface a_2
{
	class a_3
	{
		public a_3(b.a.a.a.j.k bandwidthMeter)
		{
		}
	}
}
