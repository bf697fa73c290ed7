// Stand-in for com.google.gson.JsonIOException (final in Gson 2.10.1, so this extends its parent)
package d.c.b;

import com.google.gson.JsonParseException;

/** Unchecked: JSON could not be read or written because of an I/O fault. */
public class v extends JsonParseException {
    public v(Throwable cause) {
        super(cause);
    }
}
