/* Stand-in for the player library's media source for a URL (not served): it keeps what the player opens. */
package b.a.a.a.g;

import android.net.Uri;
import android.os.Handler;

public class f
{
	public final Uri uri;
	public final b.a.a.a.j.m dataSourceFactory;

	public f(Uri uri, b.a.a.a.j.m dataSourceFactory, b.a.a.a.d.c_2 extractorsFactory, Handler handler, Object listener)
	{
		this.uri = uri;
		this.dataSourceFactory = dataSourceFactory;
	}
}
