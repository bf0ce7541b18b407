/*
 * Fetches a month of cafeteria finances for the current student and turns the JSON reply into a
 * list of FinancesByDay. send reads the student id from FamilyMember and the token saved in Prefs
 * under authToken. onSuccess then parses the object, sorts it and notifies the callback, after
 * which getResult returns the list. Each day carries expenses, payments, an optional balance pair
 * and its own purchases; the purchases are sorted within each day before the days themselves are
 * sorted.
 */
package ru.lanvinia.argus.parent_part.network;

import android.content.Context;

import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;
import org.json.JSONArray;
import org.json.JSONObject;

import ru.lanvinia.argus.interfaces.HTTPRequestCallback;
import ru.lanvinia.argus.network.BaseRequest;
import ru.lanvinia.argus.network.HTTPClient;
import ru.lanvinia.argus.parent_part.models.FamilyMember;
import ru.lanvinia.argus.parent_part.models.FinancesByDay;
import ru.lanvinia.argus.parent_part.models.FinancesItem;
import ru.lanvinia.argus.utils.OtherUtil;
import ru.lanvinia.argus.utils.Prefs;

public class GetCafeteriaFinances extends BaseRequest {


    //=====================================================================================================================================================
    // §1: Fields
    //=====================================================================================================================================================

    private final String url = "/cafeteria/finances/monthly";
    /**
     * Null until the first JSON object reply; after that it is a list, possibly empty.
     */
    private ArrayList<FinancesByDay> result;


    //=====================================================================================================================================================
    // §2: Constructors and HTTP
    //=====================================================================================================================================================

    public GetCafeteriaFinances(HTTPRequestCallback requestResponder) {
        super(requestResponder);
    }

    public void send(DateTime currMonth, Context context) {
        RequestParams rq = new RequestParams();
        // The full date goes as day.month.year with a two-digit day and month, using whichever day
        // of the month currMonth holds.
        rq.add("date", currMonth.toString("dd.MM.yyyy"));
        rq.add("studentId", FamilyMember.getCurrentStudentId()+"");
        rq.add("authToken", Prefs.getString(context, "authToken"));
        HTTPClient.async_get(url, rq, this);
    }


    //=====================================================================================================================================================
    // §3: Getters & Setters
    //=====================================================================================================================================================

    public ArrayList<FinancesByDay> getResult() {
        return result;
    }


    //=====================================================================================================================================================
    // §4: Methods
    //=====================================================================================================================================================
    private ArrayList<FinancesByDay> parseResult(JSONObject obj) {
        ArrayList<FinancesByDay> temp = new ArrayList<>();
        try {
            if (obj.has("items")) {
                JSONArray items = obj.getJSONArray("items");
                for (int i = 0; i < items.length(); i++) {
                    JSONObject objItem = items.getJSONObject(i);
                    FinancesByDay financesByDay = new FinancesByDay();
                    // expenses and payments are required numbers; balance is optional, and its
                    // before and after values are kept as strings.
                    financesByDay.setExpences(objItem.getDouble("expenses"));
                    financesByDay.setPayments(objItem.getDouble("payments"));
                    if (objItem.has("balance")) {
                        financesByDay.setBalancesAfter(objItem.getJSONObject("balance").getString("after"));
                        financesByDay.setBalancesBefore(objItem.getJSONObject("balance").getString("before"));
                    }
                    // The day date uses DateTime's default ISO parsing, while each item's datetime
                    // must match the exact pattern below, with no zone and no fraction of a
                    // second.
                    financesByDay.setDateTime(DateTime.parse(objItem.getString("date")));
                    JSONArray tempItems = objItem.getJSONArray("items");
                    for (int j = 0; j < tempItems.length(); j++) {
                        JSONObject tempItem = tempItems.getJSONObject(j);
                        FinancesItem item = new FinancesItem(
                                tempItem.getString("title"),
                                tempItem.getString("comment"),
                                tempItem.getDouble("total")
                        );
                        item.setDateTime(DateTime.parse(tempItem.getString("datetime"), DateTimeFormat.forPattern("yyyy-MM-dd'T'HH:mm:ss")));
                        financesByDay.getItems().add(item);
                    }
                    // The items are sorted through OtherUtil and written back, so each day's list
                    // is ordered by date.
                    financesByDay.setItems(OtherUtil.sortFinancesItemByDate(financesByDay.getItems()));
                    temp.add(financesByDay);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return temp;
    }


    //=====================================================================================================================================================
    // §5: Callbacks
    //=====================================================================================================================================================

    @Override
    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
        super.onSuccess(statusCode, headers, response);
        // parseResult never returns null, so result holds a list after any JSON object reply.
        result = parseResult(response);
        result = OtherUtil.sortFinancesByDate(result);
        if (requestResponder != null) requestResponder.httpCallbackSuccess(this);
    }
}
