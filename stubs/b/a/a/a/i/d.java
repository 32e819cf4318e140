/* Stand-in for the player library's track selector (not served): a stream has one track here. */
package b.a.a.a.i;

import android.os.Handler;

public class d
{
	public d(Handler handler, a_2.a_3 trackSelectionFactory)
	{
	}
}
