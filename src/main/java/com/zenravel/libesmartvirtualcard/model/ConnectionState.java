/*
 * Names eight connection states, each with a fixed integer code, and converts a state to and from
 * an Integer for a greenDAO entity column. The stored value is the code field, not the ordinal, so
 * reordering the constants keeps stored rows readable as long as the codes stay the same.
 */
package com.zenravel.libesmartvirtualcard.model;

import org.greenrobot.greendao.converter.PropertyConverter;

/**
 * Состояние соединения
 */

public enum ConnectionState {
    ROAMING(0),
    WAITING(1),
    ARMED(2),
    OPENING(3),
    COMWAIT(4),
    GRPDETERMINE(5),
    WAITRSA(6),
    DISCONNECTED(7);

    final int code;

    ConnectionState(int code) {
        this.code = code;
    }

    public static class StateConverter implements PropertyConverter<ConnectionState, Integer> {
        @Override
        public ConnectionState convertToEntityProperty(Integer state) {
            if (state == null) return null;
            for (ConnectionState cs : values()) {
                if (cs.code == state) return cs;
            }
            // Any code that no state carries, say 42, falls back to ROAMING, while null stays null
            // in both directions.
            return ROAMING;
        }

        @Override
        public Integer convertToDatabaseValue(ConnectionState state) {
            return state == null ? null : state.code;
        }
    }
}
