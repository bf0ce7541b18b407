/*
 * Builds the unencrypted 17-byte legacy frame under a 3-byte zero header. build scatters the
 * bit-inverted first three seed bytes and all eight user id bytes among two random bytes, then
 * appends a CRC32. The random bytes are drawn once in the constructor, so rebuilding the same
 * instance keeps them.
 */
package com.zenravel.libesmartvirtualcard.controller.protocol.message;

import java.security.SecureRandom;
import java.util.zip.CRC32;

import org.spongycastle.util.Arrays;

public class LegacyMessage extends Message {
	
	private byte[] randomBytes;
	
	public LegacyMessage() {
		secure = false;
		buffer = new byte[17];
		randomBytes = new byte[2];
		new SecureRandom().nextBytes(randomBytes);
		header = new byte[3];
		Arrays.fill(header, (byte) 0x00);
	}
	
	
	
	@Override
	public boolean build() {
		
		byte[] userId = group.getUserId();
		
		// inverted seed and user id bytes interleaved with two random bytes
		buffer[0] = (byte) (~seed[0]);
		// ~ flips every bit, so a byte 0x0F is written as 0xF0.
		buffer[1] = (byte) (~userId[7]);
		
		buffer[2] = (byte) (~userId[1]);
		buffer[3] = (byte) (~seed[2]);
		buffer[4] = (byte) (~userId[5]);
		buffer[5] = (byte) (~userId[3]);
		// The random bytes sit at positions 6 and 12 and are inside the CRC range.
		buffer[6] = (byte) (randomBytes[0]);
		
		buffer[7] = (byte) (~userId[4]);
		buffer[8] = (byte) (~userId[2]);
		buffer[9] = (byte) (~seed[1]);
		buffer[10] = (byte) (~userId[6]);
		
		buffer[11] = (byte) (~userId[0]);
		buffer[12] = (byte) (randomBytes[1]);
		
		// big-endian CRC32 of the first 13 bytes
		CRC32 crc = new CRC32();
		crc.update(buffer, 0, 13);
		
		long crcValue = crc.getValue();
		// A CRC of 0xAABBCCDD is stored as 0xAA, 0xBB, 0xCC, 0xDD in bytes 13 to 16.
		buffer[13] = (byte) ((crcValue >> 24) & 0xff);
		buffer[14] = (byte) ((crcValue >> 16) & 0xff);
		buffer[15] = (byte) ((crcValue >> 8)  & 0xff);
		buffer[16] = (byte) (crcValue & 0xff);
		
		return true;
	}

	
	
}
