/*
 * Secure message with header 0xc2. Its 16-byte buffer holds the counter big-endian in bytes 0–1,
 * followed by the first 14 payload bytes.
 */
package com.zenravel.libesmartvirtualcard.controller.protocol.message;

public class CardMessage extends Message {

	
	public CardMessage() {
		secure = true;
		buffer = new byte[16];
		header = new byte[1];
		header[0] = (byte) 0xc2;
	}
	
	
	@Override
	public boolean build() {
		
		// A counter of 0x0123 gives 0x01 then 0x23; bits above the low 16 are dropped.
		buffer[0] = (byte) ((counter >> 8) & 0xff);
		buffer[1] = (byte) (counter  & 0xff);
		System.arraycopy(payload, 0, buffer, 2, buffer.length - 2);
		return true;
	}

}
