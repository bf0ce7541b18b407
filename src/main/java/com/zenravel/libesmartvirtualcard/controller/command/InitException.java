/*
 * Unchecked exception carrying the integer code that LibraryInitTask passes to
 * onLibraryInitFailed.
 */
package com.zenravel.libesmartvirtualcard.controller.command;

class InitException extends RuntimeException {
    public InitException(int code) {
        super();
        this.code = code;
    }
    public int code;

}
