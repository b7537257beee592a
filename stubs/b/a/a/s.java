// Thin names over Volley's Response listeners.
package b.a.a;

public class s {

    /** Told of a failed request. */
    public interface a_2 {
        void a(x error);
    }

    /** Told of a request's parsed response. */
    public interface b_2<T> {
        void a(T response);
    }
}
