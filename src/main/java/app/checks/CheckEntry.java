/*
 * Holds one check's number, owning group id, price, check date, offset date, interest date and its
 * included, deferred and settled flags, all as public fields with plain getters and setters. The
 * Parcel constructor and writeToParcel form a round trip, and CREATOR uses that constructor to
 * rebuild entries from a Parcel. clone and sameContentAs let a caller copy an entry and later test
 * whether some of its fields have changed.
 */
package app.checks;

import air.gamediesel.rasgir.Rasgir3;

import android.os.Parcel;
import android.os.Parcelable;

import dates.DateValue;

public class CheckEntry implements Parcelable {

    //check number
    public int number = 0;
    //check group id
    public int groupId = 0;
    //price of the check
    public double price = 0L;
    //date
    public long date = 0L;
    //offset date
    public long offsetDate = 0L;
    //is included
    public boolean included = true;
    //interest date
    public long interestDate = 0L;

    public boolean deferred = false;

    public boolean settled = false;

    public CheckEntry() {

    }

    /**
     * Reads fields in exactly the order writeToParcel writes them, and each boolean travels as one
     * byte where any nonzero value means true. Adding or reordering a field means changing both
     * methods together, or every later field is read from the wrong bytes.
     */
    public CheckEntry(Parcel in) {
        number = in.readInt();
        groupId = in.readInt();
        price = in.readDouble();
        date = in.readLong();
        offsetDate = in.readLong();
        included = in.readByte() != 0;
        interestDate = in.readLong();
        deferred = in.readByte() != 0;
        settled = in.readByte() != 0;
    }

    public static final Creator<CheckEntry> CREATOR = new Creator<CheckEntry>() {
        @Override
        public CheckEntry createFromParcel(Parcel in) {
            return new CheckEntry(in);
        }

        @Override
        public CheckEntry[] newArray(int size) {
            // Returns an array of the given size that holds only nulls, as Parcelable requires.
            return new CheckEntry[size];
        }
    };

    public void setOffsetDate(long offsetDate) {
        this.offsetDate = offsetDate;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public void setInterestDate(long interestDate) {
        this.interestDate = interestDate;
    }

    public void setDeferred(boolean deferred) {
        this.deferred = deferred;
    }

    @Override
    public CheckEntry clone() {
        // The copy starts from the no-arg constructor, so only number, group id, price, the three
        // dates and included are taken from this entry; any field not set below keeps its declared
        // default.
        CheckEntry entry = new CheckEntry();
        entry.setNumber(this.getNumber());
        entry.setGroupId(this.getGroupId());
        entry.setPrice(this.getPrice());
        entry.setDate(this.getDate());
        entry.setOffsetDate(this.getOffsetDate());
        entry.setIncluded(this.isIncluded());
        entry.setInterestDate(this.getInterestDate());

        return entry;
    }

    public boolean sameContentAs(CheckEntry checkEntry) {
        // Compares number, group id, price, date, offset date and included with ==, so interest
        // date, deferred and settled do not affect the result; price uses exact double equality,
        // and a null argument throws NullPointerException.
        boolean isSame =
                this.getNumber() == checkEntry.getNumber() &&
                        this.getGroupId() == checkEntry.getGroupId() &&
                        this.getPrice() == checkEntry.getPrice() &&
                        this.getDate() == checkEntry.getDate() &&
                        this.getOffsetDate() == checkEntry.offsetDate &&
                        this.isIncluded() == checkEntry.isIncluded();

        return isSame;
    }

    //get the check group id
    public int getGroupId() {
        return groupId;
    }

    //get check date
    public long getDate() {
        return date;
    }

    //get check number
    public int getNumber() {
        return number;
    }

    //get offset date
    public long getOffsetDate() {
        return offsetDate;
    }

    //get the check price
    public double getPrice() {
        return price;
    }

    //get the check interest date
    public long getInterestDate() {
        return interestDate;
    }

    //init default dates
    public void initDefaultDates() {
        // Date and offset date both take the current time passed through Rasgir3.getNoonMillis,
        // while interest date keeps the raw current time; each line builds its own DateValue.
        date = Rasgir3.getNoonMillis((new DateValue()).getTime());
        offsetDate = Rasgir3.getNoonMillis((new DateValue()).getTime());
        interestDate = (new DateValue()).getTime();
    }

    //is included
    public boolean isIncluded() {
        return included;
    }

    //is settled
    public boolean isSettled() {
        return settled;
    }

    //is deferred
    public boolean isDeferred() {
        return deferred;
    }

    //set included
    public void setIncluded(boolean included) {
        this.included = included;
    }

    //set the group id
    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }

    //set the date
    public void setDate(long date) {
        this.date = date;
    }

    public void setSettled(boolean settled) {
        this.settled = settled;
    }

    //set the number
    public void setNumber(int number) {
        this.number = number;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This field order is the parcel format and must match the Parcel constructor read for
        // read.
        dest.writeInt(number);
        dest.writeInt(groupId);
        dest.writeDouble(price);
        dest.writeLong(date);
        dest.writeLong(offsetDate);
        dest.writeByte((byte) (included ? 1 : 0));
        dest.writeLong(interestDate);
        dest.writeByte((byte) (deferred ? 1 : 0));
        dest.writeByte((byte) (settled ? 1 : 0));
    }
}
