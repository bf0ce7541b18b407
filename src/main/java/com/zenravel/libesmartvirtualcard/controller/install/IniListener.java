/*
 * Callback receiving the install ini once install access checks finish.
 */
package com.zenravel.libesmartvirtualcard.controller.install;

import org.ini4j.Ini;

public interface IniListener {
    void onIniLoaded(Ini ini);
}
