/*
 * Holds the record for one group: enabled flag, names and ids, state, several timestamps, contact
 * details, card mode settings and expiry, plus notification and tap areas. GroupRelMapper turns it
 * to and from Cursor rows and ContentValues, while writeToParcel and the Parcel constructor carry
 * it through a Parcel. Only sixteen fields travel through a Parcel. activationId, userIdSet,
 * notificationArea and tapArea are left out, so a copy made that way has them at null, false or 0.
 */
package com.zenravel.libesmartvirtualcard.external;

import android.content.ContentValues;
import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;

import com.zenravel.libesmartvirtualcard.model.GroupRelDao;
import com.zenravel.libesmartvirtualcard.model.GroupRelMapper;
import com.zenravel.libesmartvirtualcard.model.ProfileEntity;

public class Group implements Parcelable, ProfileEntity {

	private Integer _id;
	private boolean enabled;
	private String name;
	private String groupId;
	private int state;
	private long creationTimeStamp;
	private long keyDataGenerateDateTime;
	private long importTimeStamp;
	private String email;
	private String phone;
	private String exchangeVersion;
	private CardMode cardMode;
	private int cardModesEnabled;
	private long verifyDoneTimeStamp;
	private int expire; //expiration date
	private boolean expired;
	private int notificationArea;
	private int tapArea;

	private String activationId;
	private boolean userIdSet;

	public Group() {
		this(0);
	}

	/**
	 * Only the id is set; strings and cardMode stay null, and numbers and flags stay 0 or false
	 * until they are set or filled from a cursor.
	 */
	public Group(Integer id) {
		this._id = id;
	}

	/**
	 * Builds a new Group from the cursor's current row through GroupRelMapper;
	 * fillInstanceFromCursor instead writes into an existing instance.
	 */
	public static Group buildInstanceFromCursor(Cursor cursor) {
		return GroupRelMapper.fromCursor(cursor);
	}

	public static void fillInstanceFromCursor(Cursor cursor, Group group) {
		GroupRelMapper.fillFromCursor(cursor, group);
	}

	/**
	 * The cursor must sit on a row holding the id column named by GroupRelDao.Properties.
	 */
	public static int getId(Cursor cursor) {
		return cursor.getInt(cursor.getColumnIndex(GroupRelDao.Properties.id.columnName));
	}

	public static String getName(Cursor cursor) {
		return cursor.getString(cursor.getColumnIndex(GroupRelDao.Properties.groupName.columnName));
	}

	/**
	 * The ContentValues come from GroupRelMapper, so that class decides which columns are written,
	 * not this one.
	 */
	public static ContentValues instanceToValues(Group instance) {
		return GroupRelMapper.toContentValues(instance);
	}

	/**
	 * Required by the Parcelable contract; createFromParcel delegates to the Parcel constructor.
	 */
	public static final Parcelable.Creator<Group> CREATOR = new Creator<Group>() {
		@Override
		public Group createFromParcel(Parcel source) {
			return new Group(source);
		}

		@Override
		public Group[] newArray(int size) {
			// The slots start null and are filled when an array of groups is unparceled.
			return new Group[size];
		}
	};

	/**
	 * Reads back exactly the sequence writeToParcel writes. A new field must be added at the same
	 * position in both methods, or every later field shifts.
	 */
	public Group(Parcel in) {
		_id = in.readInt();
		// Booleans travel as int 1 or 0, so only 1 reads back as true.
		enabled = in.readInt() == 1;
		name = in.readString();
		groupId = in.readString();
		state = in.readInt();
		creationTimeStamp = in.readLong();
		keyDataGenerateDateTime = in.readLong();
		importTimeStamp = in.readLong();
		email = in.readString();
		phone = in.readString();
		exchangeVersion = in.readString();
		// cardMode goes through Java serialization, which restores the same enum constant, or null
		// if null was written.
		cardMode = (CardMode)in.readSerializable();
		cardModesEnabled = in.readInt();
		verifyDoneTimeStamp = in.readLong();
		expire = in.readInt();
		expired = in.readInt() == 1;
	}

	public Integer getId() {
		return _id;
	}

	public void setId(Integer id) {
		this._id = id;
	}

	public boolean isEnabled() {
		return enabled;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getGroupId() {
		return groupId;
	}

	public void setGroupId(String groupId) {
		this.groupId = groupId;
	}

	public int getState() {
		return state;
	}

	public void setState(int state) {
		this.state = state;
	}

	public long getCreationTimeStamp() {
		return creationTimeStamp;
	}

	public void setCreationTimeStamp(long creationTimeStamp) {
		this.creationTimeStamp = creationTimeStamp;
	}

	public long getKeyDataGenerateDateTime() {
		return keyDataGenerateDateTime;
	}

	public void setKeyDataGenerateDateTime(long keyDataGenerateDateTime) {
		this.keyDataGenerateDateTime = keyDataGenerateDateTime;
	}

	public long getImportTimeStamp() {
		return importTimeStamp;
	}

	public void setImportTimeStamp(long importTimeStamp) {
		this.importTimeStamp = importTimeStamp;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getExchangeVersion() {
		return exchangeVersion;
	}

	public void setExchangeVersion(String exchangeVersion) {
		this.exchangeVersion = exchangeVersion;
	}

	public CardMode getCardMode() {
		return cardMode;
	}

	public void setCardMode(CardMode cardMode) {
		this.cardMode = cardMode;
	}

	public int getCardModesEnabled() {
		return cardModesEnabled;
	}

	public void setCardModesEnabled(int cardModesEnabled) {
		this.cardModesEnabled = cardModesEnabled;
	}

	public long getVerifyDoneTimeStamp() {
		return verifyDoneTimeStamp;
	}

	public void setVerifyDoneTimeStamp(long verifyDoneTimeStamp) {
		this.verifyDoneTimeStamp = verifyDoneTimeStamp;
	}

	public int getExpire() {
		return expire;
	}

	public void setExpire(int expire) {
		this.expire = expire;
	}

	public boolean isUserIdSet() {
		return userIdSet;
	}

	public void setUserIdSet(boolean userIdSet) {
		this.userIdSet = userIdSet;
	}

	public boolean isExpired() {
		return expired;
	}

	public void setExpired(boolean expired) {
		this.expired = expired;
	}

	public String getActivationId() {
		return activationId;
	}

	public void setActivationId(String activationId) {
		this.activationId = activationId;
	}

	public int getNotificationArea() {
		return notificationArea;
	}

	public void setNotificationArea(int notificationArea) {
		this.notificationArea = notificationArea;
	}

	public int getTapArea() {
		return tapArea;
	}

	public void setTapArea(int tapArea) {
		this.tapArea = tapArea;
	}

	@Override
	public String toString() {
		// A null name or groupId prints as the text null through String.valueOf, and the last line
		// is Object.toString of this instance.
		return  "Group\n"
				.concat("Enabled=").concat(Boolean.toString(enabled)).concat("\n")
				.concat("Name=").concat(String.valueOf(name)).concat("\n")
				.concat("GroupId=").concat(String.valueOf(groupId)).concat("\n").concat(super.toString());
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// _id is unboxed, so it must be non-null before parceling.
		dest.writeInt(_id);
		dest.writeInt(enabled ? 1 : 0);
		dest.writeString(name);
		dest.writeString(groupId);
		dest.writeInt(state);
		dest.writeLong(creationTimeStamp);
		dest.writeLong(keyDataGenerateDateTime);
		dest.writeLong(importTimeStamp);
		dest.writeString(email);
		dest.writeString(phone);
		dest.writeString(exchangeVersion);
		dest.writeSerializable(cardMode);
		dest.writeInt(cardModesEnabled);
		dest.writeLong(verifyDoneTimeStamp);
		dest.writeInt(expire);
		dest.writeInt(expired ? 1 : 0);
	}

	@Override
	public int describeContents()
	{
		return 0;
	}
}
