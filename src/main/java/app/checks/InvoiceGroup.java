/*
 * Represents a named group of invoice entries with its text fields, a payment limit and a
 * PeriodSummary built from the group; it is observable for data binding and can be passed through
 * Android Parcels. The summary is rebuilt by setInvoices, setDiscardWeightAndRefresh,
 * refreshSummary and initialize, so code that edits the list in place gets no new summary unless
 * it calls refreshSummary. buildDescription turns the group and its summary into readable text,
 * sorting the group's own invoice list by a stored preference. reloadInvoices, initialize and
 * duplicate go through InvoiceDao and InvoiceDetailDao, and isSameContent compares two groups
 * field by field.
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

import finance.model.PeriodSummary;

import invoice.dao.InvoiceDetailDao;
import invoice.dao.InvoiceDao;

import java.util.ArrayList;
import java.util.Collections;

import dates.DateFormatter;
import dates.DateValue;

public class InvoiceGroup extends BaseObservable implements Parcelable {
    public int type = 0;
    public String name = "";
    public String memo = "";
    public String label = "";
    public boolean discardWeight = false;
    public String tag = "";
    public String reference = "";
    public String comment = "";
    public String remark = "";
    public double paymentLimit = 0D;
    public long createdAt = 0;
    /**
     * Starts empty and is replaced, not copied, by setInvoices. buildDescription sorts this same
     * list in place.
     */
    public ArrayList<Invoice> invoices = new ArrayList<>();
    /**
     * Null until setInvoices, setDiscardWeightAndRefresh, refreshSummary or initialize builds it.
     * buildDescription dereferences it, so a group made by the no-argument constructor needs one
     * of those first.
     */
    public PeriodSummary summary;
    /**
     * Neither written to nor read from a Parcel, so a group rebuilt from one has true here. clone
     * and duplicate also leave it at true.
     */
    public boolean enabled = true;

    public InvoiceGroup(Parcel in) {
        type = in.readInt();
        name = in.readString();
        memo = in.readString();
        label = in.readString();
        discardWeight = in.readByte() != 0;
        tag = in.readString();
        reference = in.readString();
        comment = in.readString();
        remark = in.readString();
        paymentLimit = in.readDouble();
        createdAt = in.readLong();
        invoices = in.createTypedArrayList(Invoice.CREATOR);
        summary = in.readParcelable(PeriodSummary.class.getClassLoader());
    }

    public static final Creator<InvoiceGroup> CREATOR = new Creator<InvoiceGroup>() {
        @Override
        public InvoiceGroup createFromParcel(Parcel in) {
            return new InvoiceGroup(in);
        }

        @Override
        public InvoiceGroup[] newArray(int size) {
            return new InvoiceGroup[size];
        }
    };

    public InvoiceGroup() {

    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMemo() {
        return memo;
    }

    public void setMemo(String memo) {
        this.memo = memo;
        // data binding id of this property
        notifyPropertyChanged(23);
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
        // data binding id of this property
        notifyPropertyChanged(7);
    }

    public String getReference() {
        return reference;
    }

    public void setReference(String reference) {
        this.reference = reference;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public double getPaymentLimit() {
        return paymentLimit;
    }

    public void setPaymentLimit(double paymentLimit) {
        this.paymentLimit = paymentLimit;
    }

    public ArrayList<Invoice> getInvoices() {
        return invoices;
    }

    /**
     * Stores the given list itself and then rebuilds summary from this group, so summary reflects
     * the new list as of this call.
     */
    public void setInvoices(ArrayList<Invoice> invoices) {
        this.invoices = invoices;
        summary = new PeriodSummary(this);
    }

    public static int compareByDate(Invoice t1, Invoice t2) {
        return Long.compare(t1.getDate(), t2.getDate());
    }
    public static int comparePrice(Invoice t1, Invoice t2) {
        return Double.compare(t1.getPrice(), t2.getPrice());
    }
    /**
     * Returns 0 for an empty list instead of letting Collections.max throw NoSuchElementException.
     * The three methods below follow the same rule, so prices 200.0 and 1500.0 give 1500.0 here,
     * but an empty group gives 0 from all four.
     */
    public long getLatestDate() {
        if (invoices.size() > 0) {
            return Collections.max(invoices, (t1, t2) -> compareByDate(t1, t2)).getDate();
        } else {
            return 0;
        }
    }
    public double getMaxPrice() {
        if (invoices.size() > 0) {
            return Collections.max(invoices, (t1, t2) -> comparePrice(t1, t2)).getPrice();
        } else {
            return 0;
        }
    }
    /**
     * Same ordering as compareByDate and comparePrice; getEarliestDate and getMinPrice pass these
     * to Collections.min.
     */
    public static int compareByDateForMin(Invoice t1, Invoice t2) {
        return Long.compare(t1.getDate(), t2.getDate());
    }
    public static int compareByPriceForMin(Invoice t1, Invoice t2) {
        return Double.compare(t1.getPrice(), t2.getPrice());
    }
    public long getEarliestDate() {
        if (invoices.size() > 0) {
            return Collections.min(invoices, (t1, t2) -> compareByDateForMin(t1, t2)).getDate();
        } else {
            return 0;
        }
    }
    public double getMinPrice() {
        if (invoices.size() > 0) {
            return Collections.min(invoices, (t1, t2) -> compareByPriceForMin(t1, t2)).getPrice();
        } else {
            return 0;
        }
    }
    /**
     * Keeps only the InvoiceGroup elements, in their original order, and drops everything else. An
     * empty input gives an empty list.
     */
    public static ArrayList<InvoiceGroup> filterGroups(ArrayList<Object> data) {
        ArrayList<InvoiceGroup> invoiceGroupsFiltered = new ArrayList<>();
        for (Object checkGroup : data) {
            if (checkGroup instanceof InvoiceGroup) {
                invoiceGroupsFiltered.add((InvoiceGroup) checkGroup);
            }
        }
        return invoiceGroupsFiltered;
    }

    public long getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(long createdAt) {
        this.createdAt = createdAt;
    }

    public boolean isDiscardWeight() {
        return discardWeight;
    }

    public void setDiscardWeight(boolean discardWeight) {
        this.discardWeight = discardWeight;
    }

    /**
     * Unlike setDiscardWeight, rebuilds summary so that it is built with the new flag in place.
     */
    public void setDiscardWeightAndRefresh(boolean discardWeight) {
        this.discardWeight = discardWeight;
        summary = new PeriodSummary(this);
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public PeriodSummary getSummary() {
        return summary;
    }

    /**
     * Appends, in order, the entry count, the total sum, the average day offset with the end date,
     * an optional discard-weight line, and then one block per invoice. summary must already be
     * set, and the finished text is passed through toPersianDigits once more before it is
     * returned.
     */
    public String buildDescription() {
        String description = "";
        description += Rasgir3.instance.getResources().getString(R.string.invoice_group_invoice_count_title) + " " + String.format(Rasgir3.instance.getResources().getString(R.string.count_case), summary.getItemCount()) + "\n";

        //price - start
        description += Rasgir3.instance.getResources().getString(R.string.check_group_total_sum_title) + " " + Rasgir3.formatPriceSpannable(Rasgir3.instance, summary.getSumAmount()).toString() + "\n";
        //price - end

        //date diff - start
        DateFormatter dateFormatter = new DateFormatter("l d F Y");
        // The sign of the average picks the direction word. For d = -2.5 the absolute value 2.5
        // goes to formatNumber followed by the before string, 3 uses the after string, and 0 adds
        // no direction word.
        double d = summary.getAverageDays();
        String secDiff = AppUtils.impl.formatNumber(Math.abs(d), false, null, 2) + " " + Rasgir3.instance.getResources().getString(R.string.day) + " " + (d != 0 ? Rasgir3.instance.getResources().getString(d > 0 ? R.string.after : R.string.before) : "");
        DateValue rasDate = new DateValue(summary.getEndTime());
        description += Rasgir3.instance.getResources().getString(R.string.check_group_ras_title) + " " + secDiff + " : " + dateFormatter.format(rasDate);
        //date diff - end

        //discard weight - start
        if (discardWeight) {
            description += "\n" + Rasgir3.instance.getResources().getString(R.string.invoice_group_is_discard_weight);
        }
        //discard weight - end

        //invoices - start
        description += "\n\n" + Rasgir3.instance.getResources().getString(R.string.bottom_sheet_invoice_list_title) + ":" + "\n";
        DateFormatter itemDateFormatter = new DateFormatter("Y/m/d");

        // An empty preference leaves the list in its current order. Otherwise the stored name must
        // be a SortOption constant, because valueOf throws IllegalArgumentException for anything
        // else, and any constant other than the three named cases sorts by ascending date. The
        // sort reorders the group's own invoices list, not a copy.
        if (!AppPreferences.getString("INVOICE_LIST_SORT").isEmpty()) {
            switch (CheckAndInvoiceListAct.SortOption.valueOf(AppPreferences.getString("INVOICE_LIST_SORT"))) {
                case PRICE:
                    Collections.sort(invoices, (t1, t2) -> comparePriceOrder(t1, t2));
                    break;
                case PRICE_REVERSE:
                    Collections.sort(invoices, (t1, t2) -> compareByPriceReversed(t1, t2));
                    break;
                default: //DATE
                    Collections.sort(invoices, (t1, t2) -> compareByDateOrder(t1, t2));
                    break;
                case DATE_REVERSE:
                    Collections.sort(invoices, (t1, t2) -> compareByDateReversed(t1, t2));
                    break;
            }
        }

        for (int x = 0; x < invoices.size(); x++) {
            Invoice invoice = invoices.get(x);

            description += (x + 1) + " - " + Rasgir3.instance.getResources().getString(R.string.price) + ": " + Rasgir3.formatPriceSpannable(Rasgir3.instance, invoice.getPrice()) + "\n";

            //paymentdate - start
            description += Rasgir3.instance.getResources().getString(R.string.invoice_group_excel_invoice_date_title) + ": " + itemDateFormatter.format(new DateValue(invoice.getDate())) + "\n";
            //paymentdate - end

            //settlementdate- start
            String settlementDate = invoice.getSettlementType() != 2 ?
                    DigitConverter.helper.toPersianDigits(String.valueOf(invoice.getSettlementDuration())) + " " + Rasgir3.instance.getResources().getString(R.string.settlement_day)
                    : DigitConverter.helper.toPersianDigits(String.valueOf(invoice.getSettlementDuration())) + " " + Rasgir3.instance.getResources().getString(R.string.settlement_month);
            // Settlement type 2 labels the duration in months, and every other type, including the
            // default 1, labels it in days. For example, duration 30 with type 1 reads as 30
            // followed by the settlement day string.
            description += Rasgir3.instance.getResources().getString(R.string.invoice_group_excel_invoice_settlement_date_title) + ": " + settlementDate + "\n";
            //settlementdate - end
        }
        //invoices - end

        description = DigitConverter.helper.toPersianDigits(description);
        return description;
    }

    /**
     * Used by buildDescription's sort; the Reversed variants swap the two arguments to give
     * descending order.
     */
    public static int compareByDateOrder(Invoice t1, Invoice t2) {
        return Double.compare(t1.getDate(), t2.getDate());
    }

    public static int compareByDateReversed(Invoice t1, Invoice t2) {
        return Double.compare(t2.getDate(), t1.getDate());
    }

    public static int comparePriceOrder(Invoice t1, Invoice t2) {
        return Double.compare(t1.getPrice(), t2.getPrice());
    }

    public static int compareByPriceReversed(Invoice t1, Invoice t2) {
        return Double.compare(t2.getPrice(), t1.getPrice());
    }

    /**
     * Fetches entries with InvoiceDetailDao.getByInvoiceId, passing this group's type as the key,
     * and installs them through setInvoices so summary is rebuilt.
     */
    public void reloadInvoices() {
        InvoiceDetailDao invoiceDetailDao = new InvoiceDetailDao();

        ArrayList<Invoice> invoicesOld = invoiceDetailDao.getByInvoiceId(this.getType());
        this.setInvoices(invoicesOld);
    }

    public void refreshSummary() {
        PeriodSummary summary = new PeriodSummary(this);
        this.summary = summary;
    }

    /**
     * Prepares a new group by building summary, setting paymentLimit ten above
     * InvoiceDao.getMaxOrder and stamping createdAt with the current time. For example, a maximum
     * of 30 gives a paymentLimit of 40.
     */
    public void initialize() {
        summary = new PeriodSummary(this);

        double maxOrder = new InvoiceDao().getMaxOrder();
        paymentLimit = maxOrder + 10;
        createdAt = new DateValue().getTime();
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order must mirror the Parcel constructor field for field. Parcel writes a marker for a
        // null summary, and readParcelable gives it back as null.
        dest.writeInt(type);
        dest.writeString(name);
        dest.writeString(memo);
        dest.writeString(label);
        dest.writeByte((byte) (discardWeight ? 1 : 0));
        dest.writeString(tag);
        dest.writeString(reference);
        dest.writeString(comment);
        dest.writeString(remark);
        dest.writeDouble(paymentLimit);
        dest.writeLong(createdAt);
        dest.writeTypedList(invoices);
        dest.writeParcelable(summary, flags);
    }

    /**
     * Uses the stored index in the returned name and saves the index plus one for the next call,
     * so a stored 4 gives a name built from 4 and leaves 5 behind. If the stored string does not
     * parse as an int, NumberFormatException is thrown before anything is saved.
     */
    public static String nextDefaultName() {
        String nextNumberInternal = AppPreferences.getString("INVOICE_GROUP_DEFAULT_NAME_INDEX");
        String nextNumber = String.valueOf(Integer.parseInt(nextNumberInternal) + 1);
        AppPreferences.setString("INVOICE_GROUP_DEFAULT_NAME_INDEX", nextNumber);
        return String.format(Rasgir3.instance.getResources().getString(R.string.invoice_group_auto_name), DigitConverter.helper.toPersianDigits(nextNumberInternal));
    }

    @Override
    public InvoiceGroup clone() {
        // Copies each invoice through Invoice.clone. setDiscardWeightAndRefresh builds a summary
        // before the invoices are in place, and the setInvoices call at the end replaces it with
        // one built from the copied list.
        InvoiceGroup cloned = new InvoiceGroup();
        cloned.setType(this.getType());
        cloned.setName(this.getName());
        cloned.setMemo(this.getMemo());
        cloned.setLabel(this.getLabel());
        cloned.setDiscardWeightAndRefresh(this.isDiscardWeight());
        cloned.setTag(this.getTag());
        cloned.setReference(this.getReference());
        cloned.setComment(this.getComment());
        cloned.setRemark(this.getRemark());
        cloned.setPaymentLimit(this.getPaymentLimit());
        cloned.setCreatedAt(this.getCreatedAt());
        ArrayList<Invoice> invoices = new ArrayList<>();
        for (int x = 0; x < this.getInvoices().size(); x++) {
            invoices.add(this.getInvoices().get(x).clone());
        }
        cloned.setInvoices(invoices);
        return cloned;
    }

    /**
     * Writes a copy to the database instead of returning one. The new group gets the name with the
     * copy string appended and a paymentLimit ten above the current maximum order, while its
     * createdAt stays 0 and its summary is never built. The group is inserted first because each
     * cloned invoice's position is set to the id returned by that insert before the invoice is
     * inserted.
     */
    public void duplicate() {
        InvoiceDao dao = new InvoiceDao();
        InvoiceDetailDao daoDetails = new InvoiceDetailDao();
        InvoiceGroup clonedGroup = new InvoiceGroup();
        clonedGroup.setType(this.getType());
        clonedGroup.setName(this.getName() + " - " + Rasgir3.instance.getResources().getString(R.string.copy));
        clonedGroup.setMemo(this.getMemo());
        clonedGroup.setLabel(this.getLabel());
        clonedGroup.setDiscardWeight(this.isDiscardWeight());
        clonedGroup.setTag(this.getTag());
        clonedGroup.setReference(this.getReference());
        clonedGroup.setComment(this.getComment());
        clonedGroup.setRemark(this.getRemark());
        clonedGroup.setPaymentLimit(dao.getMaxOrder() + 10);
        int insertId = dao.insert(clonedGroup);

        for (int index = 0; index < this.getInvoices().size(); index++) {
            Invoice clonedInvoice = this.getInvoices().get(index).clone();
            clonedInvoice.setPosition(insertId);
            daoDetails.insert(clonedInvoice);
        }
    }

    /**
     * Returns false on any difference in type, name, memo, label, discard weight, tag, reference,
     * comment, remark, paymentLimit or invoices. Invoices are compared pairwise by index with
     * Invoice.matches, so the same entries in a different order count as different, while
     * createdAt, summary and enabled are ignored. String fields are compared by calling equals on
     * this group's values, so those must not be null.
     */
    public boolean isSameContent(InvoiceGroup oldItem) {
        String currentTag = this.getTag();
        String oldTag = oldItem.getTag();

        boolean equalsInvoices = (this.getInvoices().size() == oldItem.getInvoices().size());
        if (equalsInvoices) {
            for (int i = 0; i < this.getInvoices().size(); i++) {
                equalsInvoices = this.getInvoices().get(i).matches(oldItem.getInvoices().get(i));
                if (!equalsInvoices) {
                    break;
                }
            }
        }

        if (this.getType() != oldItem.getType()
                || !this.getName().equals(oldItem.getName())
                || !this.getMemo().equals(oldItem.getMemo())
                || !this.getLabel().equals(oldItem.getLabel())
                || this.isDiscardWeight() != oldItem.isDiscardWeight()
                || !currentTag.equals(oldTag)
                || !this.getReference().equals(oldItem.getReference())
                || !this.getComment().equals(oldItem.getComment())
                || !this.getRemark().equals(oldItem.getRemark())
                || this.getPaymentLimit() != oldItem.getPaymentLimit()
                || !equalsInvoices) {
            return false;
        }
        return true;
    }
}
