/*
 * Decodes Base64 one group at a time. processBlock packs each character's 6-bit value into an int,
 * then writes as many whole bytes as the group holds to the output stream.
 */
package app.util.codec;

import java.io.IOException;
import java.io.OutputStream;
import java.io.PushbackInputStream;

/**
 * Base64 for BlockCodec: each block is one group of up to four characters, giving up to three bytes.
 * Line breaks and '=' padding are skipped; the end of the text ends decode with EndOfStreamException.
 */
public class Base64Codec extends BlockCodec
{
	public static final String ALPHABET = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/";

	@Override
	public void processBlock(PushbackInputStream in, OutputStream out, int blockSize) throws IOException
	{
		int group = 0;
		int count = 0;
		while (count < blockSize)
		{
			int ch = in.read();
			if (ch == -1)
			{
				break;
			}
			if (ch == '=' || ch == '\r' || ch == '\n')
			{
				continue;
			}
			int value = ALPHABET.indexOf(ch);
			if (value < 0)
			{
				throw new IOException("Not a Base64 character: " + (char) ch);
			}
			group = (group << 6) | value;
			count++;
		}
		// Reaching the end before any character means the text is finished, which
		// EndOfStreamException signals instead of an empty group.
		if (count == 0)
		{
			throw new EndOfStreamException();
		}
		// One character gives only 6 bits, too few for a single byte.
		if (count == 1)
		{
			throw new IOException("Base64 group of one character");
		}
		// Left-align the group in 24 bits, then write the whole bytes it holds
		group <<= 6 * (4 - count);
		// count characters carry count-1 whole bytes. For example, three characters give 18 bits,
		// which are shifted by 6 to fill 24, and then the bytes from bits 23-16 and 15-8 are
		// written.
		for (int i = 0; i < count - 1; i++)
		{
			out.write((group >> (16 - 8 * i)) & 0xFF);
		}
	}
}
