/*
 * An IOException that carries only the message given to its constructor.
 */
package app.util.codec;

import java.io.IOException;

public class JsonParseException extends IOException {
	public JsonParseException(String msg) {
		super(msg);
	}
	
}
