/*
 * Builds request bodies for the student contact and activation endpoints and returns each api call
 * wrapped with applySchedulers from BaseRepository. Phone or email is chosen by a flag, or, when a
 * code is checked, by whether the contact contains "@".
 */
package ru.lanvinia.argus.parent_part.account.models;

import java.util.HashMap;

import ru.lanvinia.argus.parent_part.models.BaseRepository;
import ru.lanvinia.argus.parent_part.models.FamilyMember;

import rx.Observable;

public class StudentAccountRepository extends BaseRepository {

    /** Request code for change phone or email */
    public Observable<Object> requestCode(boolean isPhone, int studentId, String contact) {
        HashMap<String, String> body = new HashMap<>();
        // Ids are sent as strings, e.g. 17 becomes "17".
        body.put("student_id", "" + studentId);

        // The key follows the flag, so the body holds only one of phone or email, matching the
        // endpoint chosen below.
        body.put((isPhone) ? "phone" : "email", contact);

        if (isPhone)
            return api.requestChangeStudentPhone(body).compose(applySchedulers());
        else
            return api.requestChangeStudentEmail(body).compose(applySchedulers());
    }

    /** Check code and change phone or email */
    public Observable<Object> checkConfirmationCode(String contact, String code) {
        // The id comes from the current family member rather than a parameter, so the current
        // student must be set before this call.
        int studentId = FamilyMember.getCurrentStudentId();

        HashMap<String, String> body = new HashMap<>();
        body.put("student_id", "" + studentId);
        body.put("confirmation", "" + code);
        body.put((contact.contains("@")) ? "email" : "phone", contact);

        if (contact.contains("@"))
            return api.changeStudentEmail(body).compose(applySchedulers());
        else
            return api.changeStudentPhone(body).compose(applySchedulers());
    }

    /** Activate or Update accounts */
    public Observable<HashMap<String, String>> activateOrUpdateAccount(int studentId) {
        // Unlike the other bodies, this one keeps the id as an Integer.
        HashMap<String, Integer> body = new HashMap<>();
        body.put("student_id", studentId);

        return api.activateStudentAccount(body).compose(applySchedulers());
    }

    /** remove phone or email */
    public Observable<Object> removePhoneOrMail(int studentId, boolean phone) {
        if (phone) {
            // No body is built here; the id goes straight to the api call.
            return api.removeStudentPhone(studentId).compose(applySchedulers());
        } else {
            return api.removeStudentEmail(studentId).compose(applySchedulers());
        }
    }

}
