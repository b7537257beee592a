// Thin name over Volley: the error a failed request reports.
package b.a.a;

import com.android.volley.VolleyError;

public class x extends VolleyError {

    public x(VolleyError cause) {
        super(cause);
    }
}
