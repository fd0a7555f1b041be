/*
 * Soft reference to a SharedPreferences object that also keeps a string key. Once the referent is
 * cleared and the reference turns up on its ReferenceQueue, getKey still tells which key it held.
 */
package unnamed;

import android.content.SharedPreferences;

import com.cx.tools.CXPreferVisitor;

import java.lang.ref.ReferenceQueue;
import java.lang.ref.SoftReference;

public class PreferenceRef extends SoftReference<SharedPreferences>
{
	final CXPreferVisitor visitor;

	private String key;

	public PreferenceRef(final CXPreferVisitor visitor, final String key, final SharedPreferences referent, final ReferenceQueue q)
	{
		super(referent, q);

		this.visitor = visitor;
		this.key = key;
	}

	public static String getKey(final PreferenceRef reference)
	{
		return reference.key;
	}
}
