// Thin name over Volley's JsonArrayRequest: a GET whose response is parsed as a JSON array.
package b.a.a.a;

import b.a.a.s;
import b.a.a.x;

import com.android.volley.toolbox.JsonArrayRequest;

import org.json.JSONArray;

public class l extends JsonArrayRequest {

    public l(String url, final s.b_2<JSONArray> listener, final s.a_2 errorListener) {
        super(url, response -> listener.a(response), error -> errorListener.a(new x(error)));
    }
}
