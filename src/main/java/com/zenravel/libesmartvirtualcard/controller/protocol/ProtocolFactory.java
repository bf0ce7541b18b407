/*
 * Creates protocol messages by version and turns them into bytes. Version "1.0" gives a
 * LegacyMessage, "2.0" and "3.0" give a SecureMessage, and anything else gives null. Group and
 * seed are set before build because build reads them. A group message then gets its key, which
 * DataFrameBuilder uses with flags 0. encode encrypts secure messages and returns legacy buffers
 * as built.
 */
package com.zenravel.libesmartvirtualcard.controller.protocol;

import com.zenravel.libesmartvirtualcard.controller.protocol.message.LegacyMessage;
import com.zenravel.libesmartvirtualcard.controller.protocol.message.Message;
import com.zenravel.libesmartvirtualcard.controller.protocol.message.SecureMessage;
import com.zenravel.libesmartvirtualcard.model.GroupRel;

public class ProtocolFactory {

	public static Message create(GroupRel group, byte[] seed, int counter, String protoVer) {
		Message result = null;
		if ("1.0".equals(protoVer)) {
			result = new LegacyMessage();
		} else if ("2.0".equals(protoVer) || "3.0".equals(protoVer)) {
			result = new SecureMessage();
		}
		
		if (result != null) {
			result.setGroup(group);
			result.setSeed(seed);
			result.build();
		}
		return result;
	}

	public static Message createGroupMessage(GroupRel group, byte[] seed, byte[] key, String protoVer) {
		Message result = create(group, seed, -1, protoVer);
		if (result != null) {
			result.setKey(key);
		}
		return result;
	}
	
	public static byte[] encode(Message msg, int flags) {
		byte[] result;
		if (msg.isSecure()) {
			result = DataFrameBuilder.build(msg, flags);
		} else {
			result = msg.getBuffer();
		}
		return result;
	}
	
}
