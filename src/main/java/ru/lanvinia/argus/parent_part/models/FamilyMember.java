/*
 * Describes one child on the parent's account: profile text, balance, unread count and feature
 * flags. It is Parcelable, so it can be passed between Android components. A static map keyed by
 * id, refilled by parseStudents from a JSON array through Gson, forms app-wide shared state. A
 * static current-student id sits beside it and is read by repositories and getCurrentStudent.
 * Status helpers read special words in klass. The Parcel constructor and writeToParcel must handle
 * fields in exactly the same order.
 */
package ru.lanvinia.argus.parent_part.models;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;

public class FamilyMember implements Parcelable {

	private int id;
	private String klass;
	private String school;
	private String name;
	private String birthDay;
	private String type;
	private String relation;
	private String photoUrl;
	private int newEvent;
	/**
	 * Boxed so "no balance known" can be null; both setMoney overloads write it.
	 */
	private Double money = null;
	private boolean enableAccess;
	private boolean enableVirtualIdentifiers;
	private boolean enablePresales;
	private boolean enablePostpay;
	private String email;
	private String phone;
	private String genitive_name;
	private String dative_name;
	private boolean activated;
	private boolean enableTransferBalanceFromParentToStudent;
	private boolean enableDnevnik;
	private boolean enableCafeteria;

	public boolean isEnableAccess() {
		return enableAccess;
	}

	public void setEnableAccess(boolean enableAccess) {
		this.enableAccess = enableAccess;
	}

	public boolean isEnableVirtualIdentifiers() {
		return enableVirtualIdentifiers;
	}

	public void setMoney(Double money) {
		this.money = money;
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

	public String getDative_name() {
		return dative_name;
	}

	public void setDative_name(String dative_name) {
		this.dative_name = dative_name;
	}

	public String getGenitive_name() {
		return genitive_name;
	}

	public void setGenitive_name(String genitive_name) {
		this.genitive_name = genitive_name;
	}

	public boolean isActivated() {
		return activated;
	}

	public void setActivated(boolean activated) {
		this.activated = activated;
	}

	public boolean isEnableDnevnik() {
		return enableDnevnik;
	}

	public void setEnableDnevnik(boolean enableDnevnik) {
		this.enableDnevnik = enableDnevnik;
	}

	public boolean isEnableCafeteria() {
		return enableCafeteria;
	}

	public void setEnableCafeteria(boolean enableCafeteria) {
		this.enableCafeteria = enableCafeteria;
	}

	public boolean isEnablePostpay() {
		return enablePostpay;
	}

	public void setEnablePostpay(boolean enablePostpay) {
		this.enablePostpay = enablePostpay;
	}

	public boolean isEnablePresales() {
		return enablePresales;
	}

	public void setEnablePresales(boolean enablePresales) {
		this.enablePresales = enablePresales;
	}

	public Double getMoney() {
		return money;
	}
	public void setMoney(double money) {
		this.money = money;
	}

	/**
	 * Returns null when the current id has no entry, e.g. before parseStudents or while the id is
	 * still the default 0.
	 */
	public static FamilyMember getCurrentStudent() {
		return students.get(currentStudentId);
	}
	/**
	 * Static, so one current child holds for the whole process; it starts at 0.
	 */
	private static int currentStudentId;
	public int getNewEvent() {
		return newEvent;
	}

	public void setNewEvent(int n) {
		newEvent = n;
	}

	public String getSchool() {
		return school;
	}

	public void setSchool(String s) {
		school = s;
	}

	public String getPhotoUrl() {
		return photoUrl;
	}

	public void setPhotoUrl(String url) {
		photoUrl = url;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getKlass() {
		return klass;
	}

	public boolean isLeave(){
		// Matches the word "выбыл" in any letter case; equalsIgnoreCase alone would do the same.
		return !TextUtils.isEmpty(klass) && klass.toLowerCase().equalsIgnoreCase("выбыл");
	}

	public boolean isWaitState(){
        // True when "ожидает" appears anywhere in the lowercased text.
        return !TextUtils.isEmpty(klass) && klass.toLowerCase().contains("ожидает");
    }

	/**
	 * "выбыл" gives "Отчислен", a waiting text is shown as it is, and anything else gets " класс"
	 * appended, e.g. "5А" gives "5А класс".
	 */
	public String getKlassString(){
		if (!TextUtils.isEmpty(klass) && klass.toLowerCase().equalsIgnoreCase("выбыл")) {
			return "Отчислен";
		} else if (isWaitState()){
            return klass;
        } else {
			return klass + " класс";
		}
    }

	public void setKlass(String klass) {
		this.klass = klass;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getBirthDay() {
		return birthDay;
	}

	public void setBirthDay(String birthDay) {
		this.birthDay = birthDay;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getRelation() {
		return relation;
	}

	public void setRelation(String relation) {
		this.relation = relation;
	}

	/**
	 * getStudents returns this live map itself, so changes a caller makes to it change the shared
	 * registry.
	 */
	private static HashMap<Integer, FamilyMember> students = new HashMap<Integer, FamilyMember>();

	public static HashMap<Integer, FamilyMember> getStudents() {
		return students;
	}

	public FamilyMember(int id) {
		this.id = id;
	}

	public FamilyMember(String name, String klass, int id) {
		this.name = name;
		this.klass = klass;
		this.id = id;
	}

	public FamilyMember(String name, String klass, int id, String photoUrl) {
		this.name = name;
		this.klass = klass;
		this.id = id;
		this.photoUrl = photoUrl;
	}

	/**
	 * Reads fields in the order writeToParcel writes them; a new field must go in the same
	 * position in both.
	 */
	protected FamilyMember(Parcel in) {
		id = in.readInt();
		klass = in.readString();
		school = in.readString();
		name = in.readString();
		birthDay = in.readString();
		type = in.readString();
		relation = in.readString();
		photoUrl = in.readString();
		newEvent = in.readInt();
		// readValue with writeValue keeps a null balance null, where readDouble could not.
		money = (Double)in.readValue(Double.class.getClassLoader());
		// Booleans travel as single bytes; any nonzero byte reads as true.
		enableAccess = in.readByte() != 0;
		enableVirtualIdentifiers = in.readByte() != 0;
		enablePresales = in.readByte() != 0;
		enablePostpay = in.readByte() != 0;
		email = in.readString();
		phone = in.readString();
		genitive_name = in.readString();
		dative_name = in.readString();
		activated = in.readByte() != 0;
		enableTransferBalanceFromParentToStudent = in.readByte() != 0;
		enableDnevnik = in.readByte() != 0;
		enableCafeteria = in.readByte() != 0;
	}

	@Override
	public int describeContents() {
		// No file descriptors are written, so no content flags apply.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(id);
		dest.writeString(klass);
		dest.writeString(school);
		dest.writeString(name);
		dest.writeString(birthDay);
		dest.writeString(type);
		dest.writeString(relation);
		dest.writeString(photoUrl);
		dest.writeInt(newEvent);
		dest.writeValue(money);
		dest.writeByte((byte) (enableAccess ? 1 : 0));
		dest.writeByte((byte) (enableVirtualIdentifiers ? 1 : 0));
		dest.writeByte((byte) (enablePresales ? 1 : 0));
		dest.writeByte((byte) (enablePostpay ? 1 : 0));
		dest.writeString(email);
		dest.writeString(phone);
		dest.writeString(genitive_name);
		dest.writeString(dative_name);
		dest.writeByte((byte) (activated ? 1 : 0));
		dest.writeByte((byte) (enableTransferBalanceFromParentToStudent ? 1 : 0));
		dest.writeByte((byte) (enableDnevnik ? 1 : 0));
		dest.writeByte((byte) (enableCafeteria ? 1 : 0));
	}

	public static final Creator<FamilyMember> CREATOR = new Creator<FamilyMember>() {
		@Override
		public FamilyMember createFromParcel(Parcel in) {
			return new FamilyMember(in);
		}

		@Override
		public FamilyMember[] newArray(int size) {
			return new FamilyMember[size];
		}
	};

	public boolean isEnableTransferBalanceFromParentToStudent() {
		return enableTransferBalanceFromParentToStudent;
	}

	public void setEnableTransferBalanceFromParentToStudent(boolean enableTransferBalanceFromParentToStudent) {
		this.enableTransferBalanceFromParentToStudent = enableTransferBalanceFromParentToStudent;
	}

	/**
	 * Clearing first drops children missing from the new list. With duplicate ids the later entry
	 * wins, and if the parse fails part way, only the entries read before the failure remain.
	 */
	public static void parseStudents(String result) {
		students.clear();
		for (FamilyMember f : FamilyMember.getStudents(result))
			students.put(f.getId(), f);
	}

    /**
     * Each array element is taken as JSON text and mapped by Gson field name, so keys must match
     * fields such as genitive_name. Any exception is printed and the items parsed so far are
     * returned, possibly none.
     */
    public static ArrayList<FamilyMember> getStudents(String json) {
        ArrayList<FamilyMember> result = new ArrayList<FamilyMember>();
        try {
            JSONArray jsonArray = new JSONArray(json);
            Gson gson = new Gson();
            for (int i = 0; i < jsonArray.length(); i++) {
                String clas = jsonArray.getString(i);
                FamilyMember class1 = gson.fromJson(clas, FamilyMember.class);
                result.add(class1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

	public static void setCurrentStudentId(int id) {
        currentStudentId = id;
        // Logs each change under tag "aa".
        Log.e("aa", "setCurrentStudentId " + id);
    }

	public static int getCurrentStudentId() {
		return currentStudentId;
	}

	/**
	 * Ids not in the registry are ignored, not added.
	 */
	public static void setEventCountForStudent(int id, int cnt) {
		if (students.get(id) != null)
			students.get(id).setNewEvent(cnt);
	}

	/**
	 * Sums unread counts over every registered child; gives 0 when the registry is empty.
	 */
	public static int getEventCount() {
		int result = 0;
		for (Integer i : students.keySet())
			result += students.get(i).getNewEvent();
		return result;
	}

    /**
     * Returns the text before the first single space; null gives "".
     */
    public String getFirstName() {
        if (name == null) {
            return "";
        }

        String[] spl = name.split(" ");

        // split drops trailing empty strings, so a name made only of spaces, e.g. "   ", gives
        // length 0 and so "".
        if (spl.length > 0) {
            return spl[0];
        } else {
            return "";
        }
    }
}
