// Stand-in for the app's obfuscated Volley copy: the error listener.
package unnamed;

import com.android.volley.VolleyError;

public interface ac {

	void a(VolleyError error);
}
