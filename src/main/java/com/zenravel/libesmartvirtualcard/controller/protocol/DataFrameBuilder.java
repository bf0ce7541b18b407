/*
 * Encrypts a secure message's buffer with Cipher2 and frames it. The IV is the message seed in
 * both halves, and flags chooses the key. When the message's group has a key version, the result
 * is a 19-byte frame with the version at offset 0 and the encrypted block from offset 3. Otherwise
 * the encrypted bytes are returned on their own.
 */
package com.zenravel.libesmartvirtualcard.controller.protocol;

import com.zenravel.libesmartvirtualcard.controller.protocol.message.Message;
import com.zenravel.libesmartvirtualcard.util.Cipher2;

public class DataFrameBuilder {

	
	public static byte[] build(Message msg, int flags) {
	
		byte[] init = new byte[16]; 
		
		// IV: the seed copied into both halves
		byte[] seed = msg.getSeed();
		System.arraycopy(seed, 0, init, 0, seed.length);
		System.arraycopy(seed, 0, init, 8, seed.length);
		
		byte[] realKey = null;
		// flags 0 uses the message's own key, 1 the group's getAesBleKeyData, and 2 its
		// getAesNfcKeyData. Any other value leaves the key null and yields an empty array.
		switch (flags) {
		case 0:
			realKey = msg.getKey();
			break;
		case 1:
			realKey = msg.getGroup().getAesBleKeyData();
			break;
		case 2:
			realKey = msg.getGroup().getAesNfcKeyData();
			break;
		}
		
		
		if (realKey != null) {
			byte[] dataFrame = new byte[19];
			byte[] result = Cipher2.encrypt(msg.getBuffer(), realKey, init);
			if ( msg.getGroup() == null || msg.getGroup().getKeyVersion() == null) {
				return result;
			}
			// key version prefix followed by the encrypted block
			System.arraycopy(msg.getGroup().getKeyVersion(), 0, dataFrame, 0, msg.getGroup().getKeyVersion().length);
			System.arraycopy(result, 0, dataFrame, 3, result.length);
			return dataFrame;
		} else {
			return new byte[0];
		}
	}
	
	
}
