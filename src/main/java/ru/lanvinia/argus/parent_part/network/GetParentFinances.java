/*
 * Fetches a month of finance data for the signed-in parent and turns the JSON reply into a list of
 * per-day records plus a section state. A caller builds the request with a context and callback
 * and calls send. On success, onSuccess fills sectionState and result before telling the callback,
 * so both getters are meant to be read inside httpCallbackSuccess. Both parsers read the same
 * response object: the section flags sit at its top level next to the "items" array.
 */
package ru.lanvinia.argus.parent_part.network;

import android.content.Context;

import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import ru.lanvinia.argus.interfaces.HTTPRequestCallback;
import ru.lanvinia.argus.network.BaseRequest;
import ru.lanvinia.argus.network.HTTPClient;
import ru.lanvinia.argus.parent_part.models.FinancesByDay;
import ru.lanvinia.argus.parent_part.models.FinancesItem;
import ru.lanvinia.argus.parent_part.models.SectionState;
import ru.lanvinia.argus.utils.OtherUtil;
import ru.lanvinia.argus.utils.Prefs;

public class GetParentFinances extends BaseRequest {


    /**
     * Used only in send to read the stored auth token.
     */
    Context context;
    /**
     * Null until the first successful object reply; each later one replaces it.
     */
    private ArrayList<FinancesByDay> result;

    public ArrayList<FinancesByDay> getResult() {
        return result;
    }

    private SectionState sectionState;




    private String url = "/services/finances/monthly";

    public GetParentFinances(Context context , HTTPRequestCallback requestResponder) {
        super(requestResponder);
        this.context = context;
    }

    public void send(DateTime dateTime){
        RequestParams params = new RequestParams();
        params.add("authToken", Prefs.getString(context , "authToken"));
        // Only the calendar day is sent; the pattern drops the time of the DateTime.
        params.add("date" , dateTime.toString("yyyy-MM-dd"));
        HTTPClient.async_get(url , params , this);
    }



    /**
     * Builds one FinancesByDay per entry in "items", and a reply without "items" yields an empty
     * list, not null. Any exception stops parsing, and the list is returned as built so far. Days
     * finished earlier are kept, while the day being read is lost because it is added only after
     * its inner items.
     */
    private ArrayList<FinancesByDay> parseResult(JSONObject response)
    {
        ArrayList<FinancesByDay> finances = new ArrayList<>();
        try {

            if(!response.has("items")){
                return finances;
            }

            FinancesByDay financesByDay;
            JSONArray items = response.getJSONArray("items");
            for(int i = 0; i < items.length(); i++) {
                JSONObject zero_item = items.getJSONObject(i);
                financesByDay= new FinancesByDay();
                // expenses and payments are required; a missing one throws and ends parsing.
                financesByDay.setExpences(zero_item.getDouble("expenses"));
                financesByDay.setPayments(zero_item.getDouble("payments"));

                // The balance object is optional; when present, both "after" and "before" must
                // exist and are kept as strings.
                if(zero_item.has("balance"))
                {
                    financesByDay.setBalancesAfter(zero_item.getJSONObject("balance").getString("after"));
                    financesByDay.setBalancesBefore(zero_item.getJSONObject("balance").getString("before"));
                }

                financesByDay.setDateTime(DateTime.parse(zero_item.getString("date")));

                JSONArray zero_items = zero_item.getJSONArray("items");
                for(int j  = 0 ; j < zero_items.length(); j++)
                {
                    JSONObject zero_item_object =  zero_items.getJSONObject(j);
                    FinancesItem item = new FinancesItem(
                            zero_item_object.getString("title") ,
                            zero_item_object.getString("comment") ,
                            zero_item_object.getDouble("total")
                    );


                    String datetime = zero_item_object.getString("datetime");
                    // Item times must match this pattern exactly, with no zone or fraction, while
                    // the day date above goes through the default ISO parser.
                    DateTimeFormatter formatter = DateTimeFormat.forPattern("yyyy-MM-dd'T'HH:mm:ss");
                    DateTime dt = DateTime.parse(datetime, formatter);
                    item.setDateTime(dt);

                    financesByDay.getItems().add(item);
                }

                // Items are ordered only after all of them are added, and the day's list is
                // replaced by the one the helper returns.
                financesByDay.setItems(OtherUtil.sortFinancesItemByDate(financesByDay.getItems()));
                finances.add(financesByDay);
            }


        }catch (Exception e){
            e.printStackTrace();
        }

        return finances;
    }

    /**
     * "enabled" is required. If it is missing, the JSONException is printed and the new
     * SectionState is returned with nothing set. message, skip_action and action_title are read
     * only for a disabled section.
     */
    private SectionState parseSectionState(JSONObject response) {
        try {
            sectionState = new SectionState();
            sectionState.setEnabled(response.getBoolean("enabled"));


            if(!sectionState.isEnabled())
            {

                if(response.has("message")) {
                    sectionState.setMessage(response.getString("message"));
                }

                if(response.has("skip_action"))
                {
                    sectionState.setSkip_action(response.getBoolean("skip_action"));
                }

                if(response.has("action_title"))
                {
                    sectionState.setAction_title(response.getString("action_title"));
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return sectionState;
    }


    @Override
    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
        super.onSuccess(statusCode, headers, response);
        sectionState = parseSectionState(response);
        result = parseResult(response);
        // The parsed list is replaced by whatever the sorting helper returns.
        result = OtherUtil.sortFinancesByDate(result);


        // The callback fires after both fields are set.
        if (requestResponder != null) {
            requestResponder.httpCallbackSuccess(this);
        }
    }

    public SectionState getSectionState(){
        return sectionState;
    }

}
