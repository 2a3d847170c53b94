/*
 * Holds one invoice entry's values as public fields with accessors, and moves them across Android
 * Parcels in a fixed field order shared by the Parcel constructor and writeToParcel. initDefaults
 * fills a fresh entry from the current day and two stored preferences. matches compares the
 * editable values of two entries, and clone copies most fields into a new object. InvoiceGroup
 * keeps lists of these entries and uses matches and clone when comparing or copying groups.
 */
package app.checks;

import air.gamediesel.rasgir.Rasgir3;

import android.os.Parcel;
import android.os.Parcelable;

import app.settings.AppPreferences;

import dates.DateValue;

public class Invoice implements Parcelable {
    public int groupId = 0;
    public int position = 0;
    public double price = 0;
    public long date = 0;
    public int settlementDuration = 0;
    public int settlementType = 1;
    public boolean active = true;
    public long createdAt = 0;
    public boolean locked = false;
    public boolean discarded = false;
    /**
     * Reads fields in exactly the order writeToParcel writes them, and booleans arrive as bytes
     * where any nonzero value means true. Adding or reordering a field on only one side shifts
     * every later read.
     */
    public Invoice(Parcel in) {
        groupId = in.readInt();
        position = in.readInt();
        price = in.readDouble();
        date = in.readLong();
        settlementDuration = in.readInt();
        settlementType = in.readInt();
        active = in.readByte() != 0;
        createdAt = in.readLong();
        locked = in.readByte() != 0;
        discarded = in.readByte() != 0;
    }

    public static final Creator<Invoice> CREATOR = new Creator<Invoice>() {
        @Override
        public Invoice createFromParcel(Parcel in) {
            return new Invoice(in);
        }

        @Override
        public Invoice[] newArray(int size) {
            return new Invoice[size];
        }
    };

    public Invoice() {

    }

    public int getGroupId() {
        return groupId;
    }

    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public long getDate() {
        return date;
    }

    public void setDate(long date) {
        this.date = date;
    }

    public int getSettlementDuration() {
        return settlementDuration;
    }

    public void setSettlementDuration(int settlementDuration) {
        this.settlementDuration = settlementDuration;
    }

    public int getSettlementType() {
        return settlementType;
    }

    public void setSettlementType(int settlementType) {
        this.settlementType = settlementType;
    }

    public boolean isActive() {
        return active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    /**
     * Sets date to the start of the current day, not the current instant, while createdAt takes a
     * separately read current time. Both preference values go through Integer.parseInt, which
     * throws NumberFormatException if either stored string is empty or not a whole number.
     */
    public void initDefaults() {
        long o = new DateValue().getTime();
        date = Rasgir3.getStartOfDayMillis(o);

        settlementDuration = Integer.parseInt(AppPreferences.getString("SETTLEMENT_DURATION"));

        settlementType = Integer.parseInt(AppPreferences.getString("SETTLEMENT_TYPE"));
        createdAt = new DateValue().getTime();
    }

    /**
     * Returns true only when all seven value fields agree. createdAt, locked and discarded are
     * left out, so two entries that differ only in those still match.
     */
    public boolean matches(Invoice oldInvoice) {
        if (this.getGroupId() == oldInvoice.getGroupId()
                && this.getPosition() == oldInvoice.getPosition()
                && this.getPrice() == oldInvoice.getPrice()
                && this.getDate() == oldInvoice.getDate()
                && this.getSettlementDuration() == oldInvoice.getSettlementDuration()
                && this.getSettlementType() == oldInvoice.getSettlementType()
                && this.isActive() == oldInvoice.isActive()) {
            return true;
        }
        return false;
    }

    public long getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(long createdAt) {
        this.createdAt = createdAt;
    }

    public boolean isLocked() {
        return locked;
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    public boolean isDiscarded() {
        return discarded;
    }

    public void setDiscarded(boolean discarded) {
        this.discarded = discarded;
    }

    @Override
    public Invoice clone() {
        Invoice cloned = new Invoice();
        cloned.setGroupId(this.getGroupId());
        cloned.setPosition(this.getPosition());
        cloned.setPrice(this.getPrice());
        cloned.setDate(this.getDate());
        cloned.setSettlementDuration(this.getSettlementDuration());
        cloned.setSettlementType(this.getSettlementType());
        cloned.setActive(this.isActive());
        cloned.setCreatedAt(this.getCreatedAt());
        return cloned;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(groupId);
        dest.writeInt(position);
        dest.writeDouble(price);
        dest.writeLong(date);
        dest.writeInt(settlementDuration);
        dest.writeInt(settlementType);
        dest.writeByte((byte) (active ? 1 : 0));
        dest.writeLong(createdAt);
        dest.writeByte((byte) (locked ? 1 : 0));
        dest.writeByte((byte) (discarded ? 1 : 0));
    }
}
