/* Stand-in for the player library's player interface (not served): it holds the listener interface. */
package b.a.a.a;

public interface e_2
{
	/** The player's event listener. */
	interface a_2
	{
		/** loading changed */
		void a(boolean isLoading);

		/** player state changed: 1 idle, 2 buffering, 3 ready, 4 ended */
		void a(boolean playWhenReady, int playbackState);

		/** position discontinuity */
		void a();

		/** player error */
		void a(d_2 error);

		/** timeline changed */
		void a(x timeline, Object manifest);
	}
}
