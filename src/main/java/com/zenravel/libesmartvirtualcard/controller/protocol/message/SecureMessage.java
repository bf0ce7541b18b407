/*
 * Secure message with header 0xc1 whose buffer is filled fresh on every build. It holds four
 * random bytes, then the group's user id from offset 4, then a CRC32 of bytes 0–11 in bytes 12–15.
 * Because secure is true, ProtocolFactory.encode passes it to DataFrameBuilder for encryption. New
 * random bytes on each build make two builds for the same user differ.
 */
package com.zenravel.libesmartvirtualcard.controller.protocol.message;

import java.security.SecureRandom;
import java.util.zip.CRC32;

public class SecureMessage extends Message {

	
	public SecureMessage() {
		secure = true;
		buffer = new byte[16];
		header = new byte[1];
		header[0] = (byte) 0xc1;
		
	}
	
	
	@Override
	public boolean build() {
		
		// 4 random bytes, the user id, then a big-endian CRC32 of the first 12 bytes
		byte[] initBuffer = new byte[16];
		byte[] rand = new byte[4];
		new SecureRandom().nextBytes(rand);
		System.arraycopy(rand, 0, initBuffer, 0, rand.length);
		System.arraycopy(group.getUserId(), 0, initBuffer, 4, group.getUserId().length);
		
		CRC32 crc = new CRC32();
		crc.update(initBuffer, 0, 12);
		long value = crc.getValue();
		initBuffer[12] = (byte) ((value >> 24) & 0xff);
		initBuffer[13] = (byte) ((value >> 16) & 0xff);
		initBuffer[14] = (byte) ((value >> 8) & 0xff);
		initBuffer[15] = (byte) (value & 0xff);
		
		// Built in a scratch array and then copied, so buffer is overwritten in full.
		System.arraycopy(initBuffer, 0, buffer, 0, buffer.length);
		return true;
	}

}
