/*
 * Decodes a string by passing its bytes to processBlock in fixed groups until a subclass signals
 * the end of input with EndOfStreamException.
 */
package app.util.codec;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PushbackInputStream;

public abstract class BlockCodec
{
	public abstract void processBlock(PushbackInputStream in, OutputStream out, int blockSize) throws IOException;

	public byte[] decode(String val) throws IOException
	{
		byte[] bytes = new byte[val.length()];
		// This String.getBytes overload keeps only the low eight bits of each char.
		val.getBytes(0, val.length(), bytes, 0);
		InputStream is = new ByteArrayInputStream(bytes);
		ByteArrayOutputStream os = new ByteArrayOutputStream();
		PushbackInputStream in = new PushbackInputStream(is);
		// Lines of 72 characters, read until the stream ends
		for (;;)
		{
			try
			{
				int blockSize = 0;
				// The loop makes 17 calls of 4, reaching 68, and the check below adds an 18th, so
				// each line is 72 characters read as 18 blocks of 4.
				while (blockSize + 4 < 72)
				{
					processBlock(in, os, 4);
					blockSize += 4;
				}
				if (blockSize + 4 == 72)
				{
					processBlock(in, os, 4);
				} else
				{
					processBlock(in, os, 72 - blockSize);
				}
			} catch (EndOfStreamException e)
			{
				break;
			}
		}
		return os.toByteArray();
	}
}
