package unnamed;

import android.os.Looper;

public abstract class MainThread {

	/**
	 * Callers should treat -1 as meaning the id was not known.
	 */
	public static final long mainThreadId;

	static {
		// Stays -1 when the main looper's thread cannot be read.
		long id = -1L;
		try {
			id = Looper.getMainLooper().getThread().getId();
		}catch(Exception e){}
		mainThreadId = id;
	}
}
