/*
 * Serves the `call` interface of a content provider. Each `method` name selects a branch that
 * parses the JSON in `arg`, then either computes a result or writes records. `InvoiceRasResult`
 * turns invoices into a `PeriodSummary` and returns its totals, and
 * `GenerateChecksFromTotalPriceAndCount` spreads a total price over evenly spaced check dates.
 * `AddInvoiceGroup` and `AddCheckGroup` store a uniquely named group and then its items through
 * the DAOs, while the two license cases save or query feature flags. Results go back in a
 * `Bundle`; an unknown method, empty input in most branches, or a JSON error in the first two
 * branches yields null. The remaining overrides give `CacheProvider` its database setup, file
 * name, version and authority.
 */
package air.gamediesel.rasgir;

import android.os.Bundle;

import app.util3.CacheProvider;
import app.util3.DigitConverter;

import invoice.dao.CheckDao;
import invoice.dao.CheckDetailDao;
import invoice.dao.InvoiceDao;
import invoice.dao.InvoiceDetailDao;

import database.AppDatabase;

import features.AppFeature;

import app.billing.License;

import app.checks.CheckEntry;
import app.checks.CheckGroup;
import app.checks.Invoice;
import app.checks.InvoiceGroup;

import app.settings.AppPreferences;

import finance.model.PeriodSummary;

import dates.DateValue;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RasgirCP extends CacheProvider {

    @Override
    public Bundle call(String method, String arg, Bundle extras) {
        // Only the JSON-error path of `AddInvoiceGroup` assigns this, to build its error list.
        String message;
        switch (method) {
             case "InvoiceRasResult":
                 try {
                    // A null or empty `arg` returns null at once, with no summary computed.
                    if (arg != null && !arg.isEmpty()) {
                        ArrayList<Invoice> invoiceList = new ArrayList<>();
                        JSONArray jArr = new JSONArray(arg);
                        for (int i = 0; i < jArr.length(); i++) {
                            JSONObject temp = jArr.getJSONObject(i);

                            Invoice inv = new Invoice();
                            inv.setPrice(temp.getDouble("invoice_price"));
                            // Each invoice date is cut back to the start of its day before it
                            // joins the summary.
                            inv.setDate(Rasgir3.getStartOfDayMillis(temp.getLong("invoice_date")));
                            inv.setSettlementDuration(temp.getInt("invoice_settlement_in_days"));
                            // Every invoice in this path gets settlement type 1, whatever the
                            // input holds.
                            inv.setSettlementType(1);
                            invoiceList.add(inv);
                        }
                        InvoiceGroup invoices = new InvoiceGroup();
                        // The flag is set on the group before the invoices are assigned, and the
                        // group is then handed whole to `PeriodSummary`.
                        invoices.setDiscardWeightAndRefresh(false);
                        invoices.setInvoices(invoiceList);
                        PeriodSummary periodSummary = new PeriodSummary(invoices);

                        // The returned keys copy the summary's sum, average days, end time, item
                        // count and average date.
                        Bundle array = new Bundle();
                        array.putDouble("price_sum", periodSummary.getSumAmount());
                        array.putDouble("day_count", periodSummary.getAverageDays());
                        array.putLong("head_date", periodSummary.getEndTime());
                        array.putInt("invoice_count", periodSummary.getItemCount());
                        array.putLong("average_date", periodSummary.getAverageDate());

                        return array;
                    } else {
                        return null;
                    }
                } catch (JSONException e) {
                    e.getStackTrace();
                }
                // After a `JSONException` control falls to the `return null` at the end of the
                // method.
                break;
             case "GenerateChecksFromTotalPriceAndCount":
                 try {
                    if (arg != null && !arg.isEmpty()) {
                        JSONObject jo = new JSONObject(arg);
                        long startRasDate = jo.getLong("ras_date");
                        double totalPrice = jo.getDouble("total_price");
                        int number = jo.getInt("check_count");
                        int settlementInDays = jo.getInt("month_period_count");

                        boolean isEven = number % 2 == 0; // an even count has no check on the start date itself
                        // Every check gets an equal share of the total. A zero count makes the
                        // loop run no times, so the check list comes back empty.
                        double pricePerCheck = totalPrice / number;
                        List<Long> rasDates = new ArrayList<>();
                        long eralyBound = 0L, laterBound = 0L;
                        // The loop runs `number/2` times when `number` is even and `(number+1)/2`
                        // times when it is odd, and each pass after the first adds two dates. For
                        // example, `number=4` runs 2 passes (2+2 dates), and `number=3` runs 2
                        // passes (1+2 dates).
                        for (int i = 0; i < (isEven ? number : number + 1) / 2; i++) {
                            if (i == 0) {
                                if (isEven) {
                                    int centerDate = 30 * settlementInDays / 2;  // the first two checks lie half a period either side of the start date
                                    // `centerDate` uses integer arithmetic. With
                                    // `month_period_count` 2 it is `30*2/2 = 30` days, and with 1
                                    // it is 15.
                                    eralyBound = new DateValue(startRasDate).addDays(centerDate * -1).getTime();
                                    laterBound = new DateValue(startRasDate).addDays(centerDate).getTime();
                                    rasDates.add(eralyBound);
                                    rasDates.add(laterBound);
                                } else {
                                    rasDates.add(startRasDate); // odd count: the middle check falls on the start date
                                }
                            } else {
                                // Later passes step whole months outward from the first pair, or
                                // from the start date for an odd count. With `number=4` and a
                                // period of 2, pass `i=1` adds `eralyBound` minus 2 months and
                                // `laterBound` plus 2 months.
                                rasDates.add(new DateValue(isEven ? eralyBound : startRasDate).addMonths(i * settlementInDays * -1).getTime());
                                rasDates.add(new DateValue(isEven ? laterBound : startRasDate).addMonths(i * settlementInDays).getTime());
                            }
                        }
                        // The dates are generated in pairs moving outward, so they must be sorted
                        // to come back in time order.
                        Collections.sort(rasDates, new Comparator<Long>() { // sorting ascending
                            @Override
                            public int compare(Long date1, Long date2) {
                                return date1.compareTo(date2);
                            }
                        });

                        // The checks are returned as a JSON array string under `checks`, each
                        // entry holding `check_price` and `check_date`.
                        JSONArray array = new JSONArray();
                        for (int i = 0; i < rasDates.size(); i++) {
                            JSONObject obTmp = new JSONObject();
                            obTmp.put("check_price", pricePerCheck); // price of each Entry
                            obTmp.put("check_date", rasDates.get(i)); // date of each Entry
                            array.put(obTmp);
                        }
                        Bundle bTmp = new Bundle();
                        bTmp.putString("checks", array.toString());
                        return bTmp;

                    }
                } catch (JSONException e) {
                    e.getStackTrace();
                }
                break;
            case "AddLicense":
                // A null or empty license string is ignored. Either way the case returns null.
                if (arg != null && !arg.isEmpty()){
                    // Preferences are initialised with the provider's context before the license
                    // string is saved.
                    AppPreferences.init(getProviderContext());
                    License.featureFlags.saveLicenseString(arg);
                }
                return null;

            case "HasLicense":
                Bundle bTmp = new Bundle();
                // The result reports whether the `APP_ACTIVATION` module is active under the
                // current license flags.
                bTmp.putBoolean("HasLicense", License.featureFlags.isModuleActive(AppFeature.APP_ACTIVATION));
                return bTmp;

             case "AddInvoiceGroup":

                 // Expects {name, description, importedFrom, invoices: [{price, date, settlementDuration}]}

                try {
                    if (arg != null && !arg.isEmpty()) {
                        ArrayList<String> errorList = new ArrayList<>();
                        JSONObject jo = new JSONObject(arg);
                        if (jo.has("invoices")) {
                            JSONArray invoices = jo.getJSONArray("invoices");
                            if (invoices.length() > 0) {
                                InvoiceGroup newGroup = new InvoiceGroup();
                                // A missing or empty name falls back to
                                // `InvoiceGroup.nextDefaultName()`. Otherwise a numeric suffix is
                                // added until the name is unused.
                                String tmpName = jo.has("name") ? jo.getString("name") : "";
                                String newName;
                                if (tmpName.isEmpty()) {
                                    newName = InvoiceGroup.nextDefaultName();
                                } else {
                                    int counter = 0;
                                    // Each candidate name is checked after conversion by
                                    // `toPersianDigits`. For example, if "Sales" and "Sales 1"
                                    // exist, `counter` stops at 2 and the stored name is "Sales 2"
                                    // in converted digits.
                                    while (new InvoiceDao().isNameExist(DigitConverter.toPersianDigits(tmpName + (counter != 0 ? " " + counter : "")))) {
                                        counter++;
                                    }
                                    newName = tmpName + (counter != 0 ? " " + counter : "");
                                }
                                newGroup.setName(DigitConverter.toPersianDigits(newName));
                                newGroup.setComment(jo.has("description") ? jo.getString("description") : "");
                                newGroup.setRemark(jo.has("importedFrom") ? jo.getString("importedFrom") : "");
                                // All invoices are parsed before any insert, so a bad invoice
                                // entry throws before the group is written.
                                ArrayList<Invoice> parsedInvoices = new ArrayList<>();
                                for (int i = 0; i < invoices.length(); i++) {
                                    JSONObject invoice = invoices.getJSONObject(i);
                                    Invoice inv = new Invoice();
                                    inv.setPrice(invoice.getDouble("price"));
                                    inv.setDate(invoice.getLong("date"));
                                    inv.setSettlementDuration(invoice.getInt("settlementDuration"));
                                    parsedInvoices.add(inv);
                                }
                                // Only a positive `groupId` counts as a successful insert. Any
                                // other value returns an error with no invoices stored.
                                int groupId = new InvoiceDao().insert(newGroup);
                                if (groupId > 0) {
                                    for (Invoice inv : parsedInvoices) {
                                        // `setPosition` links each invoice to its new group by
                                        // storing the group id.
                                        inv.setPosition(groupId);
                                        new InvoiceDetailDao().insert(inv);
                                    }
                                    Bundle bundle = new Bundle();
                                    bundle.putBoolean("isSuccess", true);
                                    bundle.putInt("invGroupId", groupId);
                                    return bundle;
                                } else {
                                    Bundle bundle = new Bundle();
                                    bundle.putBoolean("isSuccess", false);
                                    bundle.putStringArrayList("errors", new ArrayList<String>(Collections.singletonList("invoice group insert was unSuccessful")));
                                    return bundle;
                                }
                            } else {
                                Bundle bundle = new Bundle();
                                bundle.putBoolean("isSuccess", false);
                                bundle.putStringArrayList("errors", new ArrayList<String>(Collections.singletonList("invoice list is empty")));
                                return bundle;
                            }
                        } else {
                            Bundle bundle = new Bundle();
                            bundle.putBoolean("isSuccess", false);
                            if (!jo.has("invoices"))
                                errorList.add("\"" + "invoices" + "\" key missing");
                            bundle.putStringArrayList("errors", errorList);
                            return bundle;
                        }
                    } else {
                        return null;
                    }
                } catch (JSONException e) {
                    // Any JSON error in this branch, including a missing invoice field, is
                    // reported as a failure bundle rather than null.
                    message = "unknown error please check Json validity";
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("isSuccess", false);
                    bundle.putStringArrayList("errors", new ArrayList<String>(Collections.singletonList(message)));
                    e.getStackTrace();
                    return bundle;
                }

            case "AddCheckGroup":
                // Expects {chkGroupName, description, importedFrom, checks: [{check_price, check_date}]}

                try {
                    if (arg != null && !arg.isEmpty()) {
                        JSONObject jObject = new JSONObject(arg);
                        CheckGroup chkGroup = new CheckGroup();
                        // A missing or empty group name falls back to `CheckGroup.nextAutoName()`.
                        // Otherwise the same numeric-suffix search used for invoice groups picks a
                        // free name.
                        String sql = jObject.has("chkGroupName") ? jObject.getString("chkGroupName") : "";
                        String chkGroupName;
                        if (sql.isEmpty()) {
                            chkGroupName = CheckGroup.nextAutoName();
                        } else {
                            int counter = 0;
                            while (new CheckDao().isNameExist(DigitConverter.toPersianDigits(sql + (counter != 0 ? " " + counter : "")))) {
                                counter++;
                            }
                            chkGroupName = sql + (counter != 0 ? " " + counter : "");
                        }
                        chkGroup.setName(DigitConverter.toPersianDigits(chkGroupName));
                        // The group's start date is the time of import, not a date from the input.
                        chkGroup.setStartDate(System.currentTimeMillis());
                        if (jObject.has("importedFrom"))
                            chkGroup.setPlace(jObject.getString("importedFrom"));
                        if (jObject.has("description"))
                            chkGroup.setMemo(jObject.getString("description"));
                        if (jObject.has("checks")) {
                            JSONArray jChecks = jObject.getJSONArray("checks");
                            // All checks are parsed before the group is inserted, so a malformed
                            // check aborts the branch before anything is written.
                            ArrayList<CheckEntry> parsedChecks = new ArrayList<>();
                            for (int i = 0; i < jChecks.length(); i++) {
                                JSONObject jCheck = jChecks.getJSONObject(i);
                                CheckEntry chk = new CheckEntry();
                                chk.setPrice(jCheck.getDouble("check_price"));
                                chk.setDate(jCheck.getLong("check_date"));
                                parsedChecks.add(chk);
                            }
                            // The returned id is stored in each check as its group id without
                            // being tested. An empty `checks` array still creates the group.
                            int chkGroupId = new CheckDao().insert(chkGroup);
                            CheckDetailDao checkDao = new CheckDetailDao();
                            for (CheckEntry chk : parsedChecks) {
                                chk.setGroupId(chkGroupId);
                                checkDao.insert(chk);
                            }
                            Bundle b = new Bundle();
                            b.putBoolean("isSuccess", true);
                            b.putInt("chkGroupId", chkGroupId);
                            return b;
                        } else {
                            Bundle b = new Bundle();
                            b.putBoolean("isSuccess", false);
                            return b;
                        }
                    } else {
                        // Unlike the other branches, empty input here returns a failure bundle
                        // instead of null.
                        Bundle b = new Bundle();
                        b.putBoolean("isSuccess", false);
                        return b;
                    }
                } catch (JSONException e) {
                    Bundle b = new Bundle();
                    b.putBoolean("isSuccess", false);
                    e.getStackTrace();
                    return b;
                }
        }
        
        return null;
    }

    @Override  //To init the DataBase
    public void setUp() {
        // The `AppDatabase` instance is built in `NEW` mode with the provider's context, and the
        // reference is not kept.
        new AppDatabase(mContext, AppDatabase.Mode.NEW);
    }

    @Override  //Database file name
    public String getDatabaseName() {
        return "RasgireCheck2.db";
    }

    @Override  //You must increase this when there is a major change in BD
    public int getDatabaseVersion() {
        return 1;
    }

    @Override
    public String getAuthority() {
        // The authority string equals this class's fully qualified name.
        return "air.gamediesel.rasgir.RasgirCP";
    }
}
