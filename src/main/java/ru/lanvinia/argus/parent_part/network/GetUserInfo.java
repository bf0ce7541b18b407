/*
 * Fetches the current user's profile from the server and copies it into the User singleton, the
 * saved preferences, the shared student map and the user's identifiers. send() issues an
 * asynchronous GET with the saved auth token and passes this object as the response handler, so
 * the HTTP library later calls one of the onSuccess or onFailure overloads. Only the JSON object
 * success path parses data and keeps the raw response for getResult(). Every overload then reports
 * to the optional callback and passes this handler, so the caller can read the result from it.
 */
package ru.lanvinia.argus.parent_part.network;

import android.content.Context;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import ru.lanvinia.argus.interfaces.HTTPRequestCallback;
import ru.lanvinia.argus.network.HTTPClient;
import ru.lanvinia.argus.parent_part.models.FamilyMember;
import ru.lanvinia.argus.parent_part.models.IdentificationDevice;
import ru.lanvinia.argus.parent_part.models.User;
import ru.lanvinia.argus.utils.Prefs;

public class GetUserInfo extends JsonHttpResponseHandler {
	private HTTPRequestCallback requestResponder;
	Context context;
	private String url = "/getUserInfo";

	/**
	 * Holds the last JSON object response; it stays null until such a response arrives, and the
	 * array and string success paths leave it unchanged.
	 */
	private JSONObject result;

	public GetUserInfo(Context context, HTTPRequestCallback requestResponder) {
		this.requestResponder = requestResponder;
		this.context = context;
	}
	
	public void send() {
		RequestParams params = new RequestParams();
		// The token is read from preferences when the request is sent, not when the object is
		// built.
		params.add("authToken", Prefs.getString(context, "authToken"));
		HTTPClient.async_get(url, params, this);
	}
	
	public JSONObject getResult() {
		return result;
	}
	
	@Override
    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
		super.onSuccess(statusCode, headers, response);
		// Phone, mail, birthday and city are required: a missing key throws JSONException and
		// skips every later step, while values already set stay set.
		try {
			User.getInstance(context).setPhone(response.getString("phone"));
			User.getInstance(context).setMail(response.getString("mail"));
			User.getInstance(context).setBirthDate(response.getString("birthday"));
			User.getInstance(context).setAddress(response.getString("city"));

			// Class and school are optional and overwrite the stored values only when present.
			if(response.has("klass")) {
				User.getInstance(context).setClassRoom(response.getString("klass"));
				Prefs.putString(context, "klass",
						User.getInstance(context).getClassRoom());
			}
			if(response.has("school")) {
				User.getInstance(context).setSchool(response.getString("school"));
				Prefs.putString(context, "school",
						User.getInstance(context).getSchool());
			}

			// Preferences are written from the User getters after the setters above, so they hold
			// the values just parsed; the "address" key stores the "city" field.
			Prefs.putString(context, "birthday",
					User.getInstance(context).getBirthDate());
			Prefs.putString(context, "phone",
					User.getInstance(context).getPhone());
			Prefs.putString(context, "mail",
					User.getInstance(context).getMail());
			Prefs.putString(context, "address",
					User.getInstance(context).getAddress());

			// Family entries update only students already in the shared map, matched by id; an id
			// not in the map is ignored, so no student is ever added here.
			for(FamilyMember mem : FamilyMember
					.getStudents(response.getJSONArray("family").toString())) {
				if(FamilyMember.getStudents().containsKey(mem.getId())) {
					((FamilyMember) FamilyMember.getStudents().get(mem.getId()))
					.setSchool(mem.getSchool());
					((FamilyMember) FamilyMember.getStudents().get(mem.getId()))
					.setEmail(mem.getEmail());
					((FamilyMember) FamilyMember.getStudents().get(mem.getId()))
					.setPhone(mem.getPhone());
					((FamilyMember) FamilyMember.getStudents().get(mem.getId()))
					.setGenitive_name(mem.getGenitive_name());
					((FamilyMember) FamilyMember.getStudents().get(mem.getId()))
					.setDative_name(mem.getDative_name());
					((FamilyMember) FamilyMember.getStudents().get(mem.getId()))
					.setBirthDay(mem.getBirthDay());
					((FamilyMember) FamilyMember.getStudents().get(mem.getId()))
					.setActivated(mem.isActivated());
				}
			}

			if(response.has("identifiers")){
				for (int i = 0 ; i< response.getJSONArray("identifiers").length(); i++) {
					JSONObject object = response.getJSONArray("identifiers").getJSONObject(i);
					// Identifiers are keyed by type, so two entries with the same type leave only
					// the later one.
					User.getInstance(context).identificators.put(object.getString("type"),
							new IdentificationDevice(object.getString("type"), object.getString("number")));
				}

			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
    	// This is reached even after a JSONException, so the callback reports success with a
    	// partly applied response.
    	result = response;
		if(requestResponder!=null) requestResponder.httpCallbackSuccess(this);
    }
	
	@Override
    public void onSuccess(int statusCode, Header[] headers, JSONArray response) {
        super.onSuccess(statusCode, headers, response);
        
        // A JSON array body is not parsed and leaves result as it was, yet it still reports
        // success.
        if(requestResponder!=null) requestResponder.httpCallbackSuccess(this);
    }
	
	@Override
	public void onSuccess(int statusCode, Header[] headers ,String responseString){
		super.onSuccess(statusCode, headers, responseString);

		if(requestResponder!=null) requestResponder.httpCallbackSuccess(this);
	}
	
	@Override
	public void onFailure(int statusCode, Header[] headers ,Throwable throwable, JSONArray errorResponse){
		super.onFailure(statusCode, headers, throwable, errorResponse);
		
		// Each failure overload forwards only the status code and throwable; the error body is not
		// passed on.
		if(requestResponder!=null) requestResponder.httpCallbackError(this, statusCode, throwable);
	}
	
	@Override
	public void onFailure(int statusCode, Header[] headers ,String responseString, Throwable throwable){
		super.onFailure(statusCode, headers, responseString, throwable);
		
		if(requestResponder!=null) requestResponder.httpCallbackError(this, statusCode, throwable);
	}
	
	@Override
	public void onFailure(int statusCode, Header[] headers ,Throwable throwable, JSONObject errorResponse){
		super.onFailure(statusCode, headers, throwable, errorResponse);
		
		if(requestResponder!=null) requestResponder.httpCallbackError(this, statusCode, throwable);
	}
}
