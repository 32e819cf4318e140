/* Stand-in for the player library's player factory (not served): it makes a stand-in player. */
package b.a.a.a;

import android.content.Context;

public final class f_2
{
	public static w a(Context context, b.a.a.a.i.d trackSelector, c_2 loadControl)
	{
		return new w();
	}
}
