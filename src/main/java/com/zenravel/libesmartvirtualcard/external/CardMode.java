/*
 * Maps the three card modes to integer codes and back, with a greenDAO converter that stores a
 * mode as its code in a database column.
 */
package com.zenravel.libesmartvirtualcard.external;

import org.greenrobot.greendao.converter.PropertyConverter;

public enum CardMode {
	TOUCH_AS_CARD(0x0000),
	HANDS_FREE(0x0001),
	UNDETERMINED(0x0002);

	final int mode;

	CardMode(int mode) {
		this.mode = mode;
	}

	/**
	 * Returns null for any code other than 0, 1 or 2.
	 */
	public static CardMode valueOf(int mode) {
		switch (mode) {
			case 0x0000:
				return TOUCH_AS_CARD;
			case 0x0001:
				return HANDS_FREE;
			case 0x0002:
				return UNDETERMINED;
		}
		return null;
	}

	public static class CardModeConverter implements PropertyConverter<CardMode, Integer> {

		@Override
		public Integer convertToDatabaseValue(CardMode entityProperty) {
			// A null mode is stored as a null column value, and a null column reads back as null.
			return entityProperty == null ? null : entityProperty.mode;
		}

		@Override
		public CardMode convertToEntityProperty(Integer databaseValue) {
			if(databaseValue == null) return null;
			for (CardMode cardMode : CardMode.values()) {
				if(cardMode.mode == databaseValue) return cardMode;
			}
			// unknown stored values map to UNDETERMINED
			return UNDETERMINED;
		}
	}
}
