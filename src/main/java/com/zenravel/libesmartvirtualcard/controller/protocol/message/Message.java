/*
 * Abstract outgoing protocol message: callers set seed, key, counter, group and payload, then
 * build fills header and buffer from them.
 */
package com.zenravel.libesmartvirtualcard.controller.protocol.message;

import com.zenravel.libesmartvirtualcard.model.GroupRel;

public abstract class Message {

	/**
	 * The fields are package-private, so subclasses in this package read the inputs and write
	 * header, buffer and secure directly.
	 */
	byte[] seed;
	byte[] key;
	byte[] buffer;
	byte[] header;
	byte[] payload;
	int counter;
	boolean secure;
	GroupRel group;

	
	
	public void setCounter(int counter) {
		this.counter = counter;
	}
	
	public void setGroup(GroupRel group) {
		this.group = group;
	}

	public void setSeed(byte[] seed) {
		this.seed = seed;
	}

	public abstract boolean build();

	public void setKey(byte[] key) {
		this.key = key;
	}


	public byte[] getHeader() {
		return header;
	}

	public void setPayload(byte[] payload) {
		this.payload = payload;
	}

	public byte[] getBuffer() {
		return buffer;
	}

	public byte[] getSeed() {
		return seed;
	}

	public GroupRel getGroup() {
		return group;
	}
	
	public boolean isSecure() {
		return secure;
	}
	
	public  byte[] getKey() {
		return key;
	}

}
