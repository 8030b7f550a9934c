/*
 * Signals that input ran out; BlockCodec.decode catches it to stop reading.
 */
package app.util.codec;

import java.io.IOException;

public class EndOfStreamException extends IOException
{
	public EndOfStreamException()
	{

	}
}
