/* Stand-in for the player library's data source factory (not served): it keeps the user agent. */
package b.a.a.a.j;

import android.content.Context;

public class m
{
	public final String userAgent;

	public m(Context context, String userAgent, k bandwidthMeter)
	{
		this.userAgent = userAgent;
	}
}
