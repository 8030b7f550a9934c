/*
 * Abstract writer whose subclasses write len bytes, starting at offset, into a given stream.
 */
package app.util.codec;

import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintStream;

public abstract class OutputWriter
{
	public PrintStream out;
	public abstract void write(OutputStream out, byte[] bytes, int offset, int len) throws IOException;
}
