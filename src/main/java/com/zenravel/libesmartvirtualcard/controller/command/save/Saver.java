/*
 * One save step that returns true when its data is stored or present, and false otherwise.
 */
package com.zenravel.libesmartvirtualcard.controller.command.save;

public interface Saver {

	boolean save();
}
