/*
 * Models a named group of checks with descriptive text, a start date, an interest percent, a
 * limit, a list of CheckEntry items and an AccrualSummary calculator built from the whole group.
 * loadItems, setItems, recalculate and the update methods rebuild the calculator, while plain
 * setters only store a value and some of them also notify data-binding observers. buildSummary
 * reads the calculator and the items to produce a multi-line text report, and duplicate writes a
 * copy of the group and its items through CheckDao and CheckDetailDao. The Parcel round trip
 * carries the items and the calculator.
 */
package app.checks;

import air.gamediesel.rasgir.R;
import air.gamediesel.rasgir.Rasgir3;
import air.gamediesel.rasgir.ui.acts.CheckAndInvoiceListAct;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.databinding.BaseObservable;

import app.settings.AppPreferences;
import app.util3.AppUtils;
import app.util3.DigitConverter;

import dates.DateFormatter;
import dates.DateValue;

import finance.model.AccrualSummary;

import invoice.dao.CheckDao;
import invoice.dao.CheckDetailDao;

import java.util.ArrayList;
import java.util.Collections;

public class CheckGroup extends BaseObservable implements Parcelable {

    //group id
    public int groupId = 0;
    //name
    public String name = "";
    //description
    public String description = "";
    //subtitle
    public String subtitle = "";
    //category
    public String category = "";
    //start date
    public long startDate = 0L;

    //if checks are offset to different dates
    public boolean offsetDifferent = false;

    //interest percentage
    public double interestPercent = 0D;

    //bank
    public String bank = "";

    //memo
    public String memo = "";

    //place
    public String place = "";

    //limit
    public double limit = 0D;

    //creation time of the group
    public long createdAt = 0L;

    //check-items
    public ArrayList<CheckEntry> items = new ArrayList<>();

    //calculator
    public AccrualSummary calculator;

    //enabled
    public boolean enabled = true;

    public static final Creator<CheckGroup> CREATOR = new Creator<CheckGroup>() {
        @Override
        public CheckGroup createFromParcel(Parcel in) {
            return new CheckGroup(in);
        }

        @Override
        public CheckGroup[] newArray(int size) {
            return new CheckGroup[size];
        }
    };

    public CheckGroup() {
    }

    /**
     * Reads in the same order writeToParcel writes; enabled is not part of the parcel, so a
     * rebuilt group has enabled set to true.
     */
    public CheckGroup(Parcel in) {
        groupId = in.readInt();
        name = in.readString();
        description = in.readString();
        subtitle = in.readString();
        category = in.readString();
        startDate = in.readLong();
        offsetDifferent = in.readByte() != 0;
        interestPercent = in.readDouble();
        bank = in.readString();
        memo = in.readString();
        place = in.readString();
        limit = in.readDouble();
        createdAt = in.readLong();
        items = in.createTypedArrayList(CheckEntry.CREATOR);
        // The calculator is read back from the parcel with AccrualSummary's class loader rather
        // than rebuilt from the items.
        calculator = in.readParcelable(AccrualSummary.class.getClassLoader());
    }

    //next check group name
    public static String nextAutoName() {
        // The counter is stored as a string: if it holds "3", the preference becomes "4" and the
        // returned name uses 3. A non-integer value makes Integer.parseInt throw
        // NumberFormatException before anything is written, and each call advances the counter
        // even if the name is discarded.
        String index = AppPreferences.getString("CHECK_GROUP_DEFAULT_NAME_INDEX");
        AppPreferences.setString("CHECK_GROUP_DEFAULT_NAME_INDEX", String.valueOf(Integer.parseInt(index) + 1));
        return String.format(Rasgir3.instance.getResources().getString(R.string.check_group_auto_name), DigitConverter.helper.toPersianDigits(index));
    }

    //compare dates for finding the maximum date
    public static int compareDatesForMax(CheckEntry o1, CheckEntry o2) {
        // compareDatesForMax and compareDatesForMin give the same ascending order; whether
        // Collections.max or Collections.min is called decides which end is picked.
        return Long.compare(o1.getDate(), o2.getDate());
    }

    //compare prices for finding the maximum price
    public static int comparePricesForMax(CheckEntry o1, CheckEntry o2) {
        return Double.compare(o1.getPrice(), o2.getPrice());
    }

    //compare dates for finding the minimum date
    public static int compareDatesForMin(CheckEntry o1, CheckEntry o2) {
        return Long.compare(o1.getDate(), o2.getDate());
    }

    //compare prices for finding the minimum price
    public static int comparePricesForMin(CheckEntry o1, CheckEntry o2) {
        return Double.compare(o1.getPrice(), o2.getPrice());
    }

    //compare dates for ascending order
    public static int compareDatesAscending(CheckEntry o1, CheckEntry o2) {
        return Double.compare(o1.getDate(), o2.getDate());
    }

    //compare dates for descending order
    public static int compareDatesDescending(CheckEntry o1, CheckEntry o2) {
        // Swapping the arguments reverses the order, so later dates sort first.
        return Double.compare(o2.getDate(), o1.getDate());
    }

    // Comparator for sorting prices in ascending order (PRICE)
    public static int comparePricesAscending(CheckEntry o1, CheckEntry o2) {
        return Double.compare(o1.getPrice(), o2.getPrice());
    }

    // Comparator for sorting prices in descending order (PRICE_REVERSE)
    public static int comparePricesDescending(CheckEntry o1, CheckEntry o2) {
        return Double.compare(o2.getPrice(), o1.getPrice());
    }

    //filter entities to return only CheckGroups
    public static ArrayList<CheckGroup> filterGroups(final ArrayList<Object> entities) {
        ArrayList<CheckGroup> checkGroups = new ArrayList<>();
        // Keeps the input order; nulls are dropped too, because instanceof is false for null.
        for (Object entity : entities) {
            // Filter only objects that are instances of CheckGroup
            if (entity instanceof CheckGroup) {
                checkGroups.add((CheckGroup) entity);
            }
        }
        return checkGroups;
    }

    //get category
    public String getCategory() {
        return this.category;
    }

    //get memo
    public String getMemo() {
        return this.memo;
    }

    //return maximum date from the check items
    public long getMaxDate() {
        long maxDate = 0L;
        // An empty list returns 0 instead of letting Collections.max throw NoSuchElementException;
        // for dates 100, 300 and 200 the result is 300.
        if (items.size() > 0) {
            maxDate = Collections.max(items, (o1, o2) -> CheckGroup.compareDatesForMax(o1, o2)).getDate();
        }
        return maxDate;
    }

    //return maximum price from the check items
    public double getMaxPrice() {
        double maxPrice = 0D;
        if (items.size() > 0) {
            maxPrice = Collections.max(items, (o1, o2) -> CheckGroup.comparePricesForMax(o1, o2)).getPrice();
        }
        return maxPrice;
    }

    //get the group id
    public int getGroupId() {
        return this.groupId;
    }

    //get the bank
    public String getBank() {
        return this.bank;
    }

    //get place
    public String getPlace() {
        return this.place;
    }

    //get interest percent
    public double getInterestPercent() {
        return this.interestPercent;
    }

    //return minimum date from the check items
    public long getMinDate() {
        long minDate = 0L;
        // Also returns 0 on an empty list, so a caller cannot tell an empty group from one whose
        // earliest date really is 0.
        if (items.size() > 0) {
            minDate = Collections.min(items, (o1, o2) -> CheckGroup.compareDatesForMin(o1, o2)).getDate();
        }
        return minDate;
    }

    //return minimum price from the check items
    public double getMinPrice() {
        double minPrice = 0L;
        if (items.size() > 0) {
            minPrice = Collections.min(items, (o1, o2) -> CheckGroup.comparePricesForMin(o1, o2)).getPrice();
        }
        return minPrice;
    }

    //get check-group name
    public String getName() {
        return this.name;
    }

    //get start date
    public long getStartDate() {
        return this.startDate;
    }

    //get limit
    public double getLimit() {
        return this.limit;
    }

    //get description
    public String getDescription() {
        return this.description;
    }

    //get subtitle
    public String getSubtitle() {
        return this.subtitle;
    }

    //get creation time
    public long getCreatedAt() {
        return this.createdAt;
    }

    //build the summary
    public String buildSummary(boolean isSum) {

        // Requires a non-null calculator, so initDefaults, loadItems, setItems or recalculate must
        // have run first, or the first calculator call throws NullPointerException.
        String summary = "";

        //check count
        summary += Rasgir3.instance.getResources().getString(R.string.check_group_check_count_title) + " " + String.format(Rasgir3.instance.getResources().getString(R.string.count_check), calculator.getItemCount()) + "\n";

        //total sum
        summary += Rasgir3.instance.getResources().getString(R.string.check_group_total_sum_title) + " " + Rasgir3.formatPriceSpannable(Rasgir3.instance, calculator.getSumAmount()).toString() + "\n";

        // The end-date line shows the absolute number of average days, followed by the after text
        // when the value is positive, the before text when it is negative and nothing when it is
        // zero; for -12.5 it shows 12.5 and the before text.
        DateFormatter formatter = new DateFormatter("l d F Y");

        //ras
        summary += Rasgir3.instance.getResources().getString(R.string.check_group_ras_title) + " " +
                AppUtils.impl.formatNumber(Math.abs(calculator.getAverageDays()), false, null, 2) + " "
                + Rasgir3.instance.getResources().getString(R.string.day) + " "
                + (calculator.getAverageDays() != 0 ? Rasgir3.instance.getResources().getString(calculator.getAverageDays() > 0D ? R.string.after : R.string.before) : "") + " : " + formatter.format(new DateValue(calculator.getEndTime())) + "\n";

        // From here on the Y/m/d formatter serves the start date and every item's dates. Interest
        // percent is stored as a fraction and multiplied by 100 for display, so 0.025 shows as
        // 2.5.
        formatter = new DateFormatter("Y/m/d");

        //offset date
        summary += Rasgir3.instance.getResources().getString(R.string.check_group_ras_offset_title) + " " +
                (offsetDifferent ? Rasgir3.instance.getResources().getString(R.string.check_group_ras_offset_different_for_the_checks) : formatter.format(new DateValue(startDate))) + "\n";


        //interest percent
        summary += Rasgir3.instance.getResources().getString(R.string.check_group_interest_percent_title) + " " +
                AppUtils.impl.formatNumber((100 * interestPercent), false, "fa", 1) + " ٪" + "\n";

        //interest-price
        double interestPrice = AccrualSummary.computeMonthlyAmount(calculator.getSumAmount(), interestPercent, calculator.getAverageDays());
        summary += Rasgir3.instance.getResources().getString(R.string.check_group_interest_price_title) + " " +
                Rasgir3.formatPriceSpannable(Rasgir3.instance, interestPrice).toString() + "\n";

        String sumWithInterestTitle = isSum ? Rasgir3.instance.getResources().getString(R.string.bottom_sheet_check_group_info_sum_sum_with_interest_title) : Rasgir3.instance.getResources().getString(R.string.bottom_sheet_check_group_info_sum_sub_with_interest_title);
        // With isSum the interest is added, otherwise subtracted: a sum of 1,000,000 and interest
        // of 30,000 give 1,030,000 or 970,000.
        double sumWithInterestItem = isSum ? (calculator.getSumAmount() + interestPrice) : (calculator.getSumAmount() - interestPrice);
        summary += sumWithInterestTitle + " " +
                Rasgir3.formatPriceSpannable(Rasgir3.instance, sumWithInterestItem).toString() + "\n" + "\n";

        // Append list title
        summary += Rasgir3.instance.getResources().getString(R.string.bottom_sheet_check_list_title) + ":\n";

        // Sorting happens only when the preference is set, and it reorders this group's own items
        // list in place, which changes later index-based comparisons in hasSameContentAs.
        // SortOption.valueOf throws IllegalArgumentException if the stored text names no constant.
        if (!AppPreferences.getString("CHECK_LIST_SORT").isEmpty()) {
            // Sort items based on the sorting preference
            switch (CheckAndInvoiceListAct.SortOption.valueOf(AppPreferences.getString("CHECK_LIST_SORT"))) {
                case DATE_REVERSE:
                    // Sort by date in descending order
                    Collections.sort(items, (o1, o2) -> CheckGroup.compareDatesDescending(o1, o2));
                    break;

                case PRICE:
                    // Sort by price in ascending order
                    Collections.sort(items, (o1, o2) -> CheckGroup.comparePricesAscending(o1, o2));
                    break;

                case PRICE_REVERSE:
                    // Sort by price in descending order
                    Collections.sort(items, (o1, o2) -> CheckGroup.comparePricesDescending(o1, o2));
                    break;

                // Every sort option not listed above, including plain date order, sorts by date
                // ascending.
                default:
                    // Sort by date in ascending order (default case)
                    Collections.sort(items, (o1, o2) -> CheckGroup.compareDatesAscending(o1, o2));
                    break;
            }
        }

        //append checks details
        int index = 0;
        while (index < items.size()) {
            CheckEntry item = items.get(index);
            // The index is incremented before it is printed, so the listed checks are numbered
            // from 1.
            index++;

            // Append price details
            summary += index + " - " + Rasgir3.instance.getResources().getString(R.string.price) + ": " + Rasgir3.formatPriceSpannable(Rasgir3.instance, item.getPrice()) + "\n";

            // Append date details
            summary += Rasgir3.instance.getResources().getString(R.string.check_group_excel_check_date_title)
                    + ": " + formatter.format(new DateValue(item.getDate())) + "\n";

            // Append offset date details only if offsetDifferent is true
            if (offsetDifferent) {
                // Per-check offset dates are listed only when checks are offset to different
                // dates; otherwise the single start date printed above applies to all of them.
                summary += Rasgir3.instance.getResources().getString(R.string.check_group_excel_check_offset_date_title)
                        + ": " + formatter.format(new DateValue(item.getOffsetDate())) + "\n";
            }
        }

        //convert digits
        summary = DigitConverter.helper.toPersianDigits(summary);

        // All digits in the finished text, from counts to dates, have already gone through
        // toPersianDigits above.
        return summary;
    }

    //init default rows for the checkGroup
    public void initDefaults() {

        //accrual calculator
        calculator = new AccrualSummary(this);

        //starting date
        startDate = Rasgir3.getNoonMillis((new DateValue()).getTime());

        //interest
        interestPercent = Double.parseDouble(AppPreferences.getString("INTEREST_PERCENT"));

        //limit
        limit = new CheckDao().getMaxOrder() + 10D;

        // In initDefaults, startDate was passed through getNoonMillis but createdAt keeps the raw
        // current time. Parsing INTEREST_PERCENT throws NumberFormatException on non-numeric text,
        // and the limit is CheckDao's max order plus 10.
        createdAt = (new DateValue()).getTime();
    }

    //get if the checks are offset to different days
    public boolean isOffsetDifferent() {
        return offsetDifferent;
    }

    //enabled
    public boolean isEnabled() {
        return enabled;
    }

    //load items
    public void loadItems() {
        //load items
        items = (new CheckDetailDao()).getByCheckId(getGroupId());

        //accrual calculator
        calculator = new AccrualSummary(this);
    }

    //recalculate check summary
    public void recalculate() {
        //accrual calculator
        calculator = new AccrualSummary(this);
    }

    //update offsetDifferent
    public void updateOffsetDifferent(boolean offsetDifferent) {
        // Unlike setOffsetDifferent, this rebuilds the calculator before notifying, so summary
        // values reflect the new flag.
        this.offsetDifferent = offsetDifferent;
        //accrual calculator
        calculator = new AccrualSummary(this);
        //bind variable
        notifyPropertyChanged(2);
    }

    //set offsetDifferent
    public void setOffsetDifferent(boolean offsetDifferent) {
        // Only stores and notifies; the calculator keeps its old results until something rebuilds
        // it, for example recalculate.
        this.offsetDifferent = offsetDifferent;
        //bind variable
        notifyPropertyChanged(2);
    }

    //set items
    public void setItems(ArrayList<CheckEntry> items) {
        // Stores the caller's list itself rather than a copy, so later changes to that list show
        // here, but the calculator is rebuilt only at this call.
        this.items = items;

        //accrual calculator
        calculator = new AccrualSummary(this);
    }

    //set category
    public void setCategory(String category) {
        // setCategory, setBank, setDescription and both start-date and offset setters notify bound
        // views; setters without notifyPropertyChanged, such as setMemo or setName, do not refresh
        // them.
        this.category = category;
        //bind variable
        notifyPropertyChanged(7);
    }

    //set memo
    public void setMemo(String memo) {
        this.memo = memo;
    }

    //set group id
    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }

    //set bank
    public void setBank(String bank) {
        this.bank = bank;
        //bind variable
        notifyPropertyChanged(14);
    }

    //set place
    public void setPlace(String place) {
        this.place = place;
    }

    //set interest-percent
    public void setInterestPercent(double interestPercent) {
        this.interestPercent = interestPercent;
    }

    //set name
    public void setName(String name) {
        this.name = name;
    }

    //clone checkGroup
    @Override
    public CheckGroup clone() {
        // Copies the descriptive fields through setters, deep-copies items via CheckEntry.clone,
        // and setItems builds a fresh calculator; enabled is not copied and stays true.
        CheckGroup checkGroup = new CheckGroup();
        checkGroup.setGroupId(this.getGroupId());
        checkGroup.setName(this.getName());
        checkGroup.setDescription(this.getDescription());
        checkGroup.setSubtitle(this.getSubtitle());
        checkGroup.setCategory(this.getCategory());
        checkGroup.setStartDate(this.getStartDate());
        checkGroup.setOffsetDifferent(this.isOffsetDifferent());
        checkGroup.setInterestPercent(this.getInterestPercent());
        checkGroup.setBank(this.getBank());
        checkGroup.setMemo(this.getMemo());
        checkGroup.setPlace(this.getPlace());
        checkGroup.setLimit(this.getLimit());
        checkGroup.setCreatedAt(this.getCreatedAt());
        ArrayList<CheckEntry> items = new ArrayList<>();
        // Each entry is cloned, so editing the copy's entries leaves this group's entries
        // unchanged.
        for (int i = 0; i < this.getItems().size(); i++) {
            CheckEntry item = this.getItems().get(i).clone();
            items.add(item);
        }
        checkGroup.setItems(items);
        return checkGroup;
    }

    //update group start date
    public void updateStartDate(long startDate) {
        // Rebuilds the calculator for the new start date; setStartDate stores and notifies without
        // doing so.
        this.startDate = startDate;
        //accrual calculator
        calculator = new AccrualSummary(this);
        // bind variable
        notifyPropertyChanged(22);
    }

    //set group start date
    public void setStartDate(long startDate) {
        this.startDate = startDate;

        // bind variable
        notifyPropertyChanged(22);
    }

    //duplicate the checkGroup
    public void duplicate() {
        //check-group dao
        CheckDao checkDao = new CheckDao();

        //check-detail dao
        CheckDetailDao checkDetailDao = new CheckDetailDao();

        //duplicate the check-group
        CheckGroup checkGroup = new CheckGroup();
        // The stored group takes this group's id field, but its items are linked to the id that
        // insert returns, not to this one.
        checkGroup.setGroupId(this.getGroupId());
        checkGroup.setName(this.getName() + " - " + Rasgir3.instance.getResources().getString(R.string.copy));
        checkGroup.setDescription(this.getDescription());
        checkGroup.setSubtitle(this.getSubtitle());
        checkGroup.setCategory(this.getCategory());
        checkGroup.setStartDate(this.getStartDate());
        checkGroup.setOffsetDifferent(this.isOffsetDifferent());
        checkGroup.setInterestPercent(this.getInterestPercent());
        checkGroup.setBank(this.getBank());
        checkGroup.setMemo(this.getMemo());
        checkGroup.setPlace(this.getPlace());
        checkGroup.setLimit(checkDao.getMaxOrder() + 10D);

        // The group must be inserted first because every copied item needs newGroupId; this object
        // and its items are left unchanged.
        int newGroupId = checkDao.insert(checkGroup);

        for (int i = 0; i < this.getItems().size(); i++) {
            //init the items
            CheckEntry item = this.getItems().get(i).clone();
            // Items are clones, so reassigning the group id does not touch the original entries.
            item.setGroupId(newGroupId);

            //insert into database
            checkDetailDao.insert(item);
        }
    }

    //set the limit
    public void setLimit(double limit) {
        this.limit = limit;
    }

    //set the description
    public void setDescription(String description) {
        this.description = description;

        //bind variable
        notifyPropertyChanged(23);
    }

    //set the subtitle
    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    //set the creation time
    public void setCreatedAt(long createdAt) {
        this.createdAt = createdAt;
    }

    //set is enabled
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes fields in the order the Parcel constructor reads them; enabled is not written.
        dest.writeInt(groupId);
        dest.writeString(name);
        dest.writeString(description);
        dest.writeString(subtitle);
        dest.writeString(category);
        dest.writeLong(startDate);
        dest.writeByte((byte) (offsetDifferent ? 1 : 0));
        dest.writeDouble(interestPercent);
        dest.writeString(bank);
        dest.writeString(memo);
        dest.writeString(place);
        dest.writeDouble(limit);
        dest.writeLong(createdAt);
        dest.writeTypedList(items);
        dest.writeParcelable(calculator, flags);
    }

    //has same content as
    public boolean hasSameContentAs(CheckGroup checkGroup) {

        //compare items size
        boolean isSame = this.getItems().size() == checkGroup.getItems().size();

        //compare items
        if (isSame) {
            // Items are compared pairwise by index, so the same checks in a different order count
            // as different, and the loop stops at the first mismatch.
            for (int i = 0;i < this.getItems().size();i++) {
                //compare items
                isSame = this.getItems().get(i).sameContentAs(checkGroup.getItems().get(i));

                //finish
                if (!isSame) {
                    break;
                }
            }
        }

        // enabled, createdAt and the calculator do not take part; strings are compared with equals
        // and numbers with ==.
        isSame = isSame &&
                this.getGroupId() == checkGroup.getGroupId() &&
                this.getName().equals(checkGroup.getName()) &&
                this.getDescription().equals(checkGroup.getDescription()) &&
                this.getSubtitle().equals(checkGroup.getSubtitle()) &&
                this.getCategory().equals(checkGroup.getCategory()) &&
                this.getStartDate() == checkGroup.getStartDate() &&
                this.isOffsetDifferent() == checkGroup.isOffsetDifferent() &&
                this.getInterestPercent() == checkGroup.getInterestPercent() &&
                this.getBank().equals(checkGroup.getBank()) &&
                this.getMemo().equals(checkGroup.getMemo()) &&
                this.getPlace().equals(checkGroup.getPlace()) &&
                this.getLimit() == checkGroup.getLimit();

        return isSame;
    }

    public AccrualSummary getCalculator() {
        return this.calculator;
    }

    public ArrayList<CheckEntry> getItems() {
        return this.items;
    }
}
