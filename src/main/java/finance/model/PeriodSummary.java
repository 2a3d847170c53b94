/*
 * Summarises an InvoiceGroup into a price total, a weighted average settlement delay in days, a
 * weighted average invoice date and an end time equal to that date plus the whole days of the
 * delay. Each invoice weighs its price floored at 1, or 1 when the group discards weights, and
 * month delays become days either as 30 per month or by calendar.
 */
package finance.model;

import air.gamediesel.rasgir.Rasgir3;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.format.DateUtils;

import app.checks.InvoiceGroup;
import app.settings.AppPreferences;

import dates.DateValue;

public class PeriodSummary implements Parcelable {
  public double sumAmount;
  public double sumWeight;
  public double averageDays;
  public long endTime;
  public int itemCount;
  public long averageDate;
  /**
   * Read from preferences at construction, including in the Parcel constructor, which then
   * overwrites it with the parcelled flag.
   */
  public boolean areMonths30Days = Boolean.parseBoolean(AppPreferences.getString("ARE_MONTHS_30_DAYS"));

  public PeriodSummary(InvoiceGroup invoices) {
    var items = invoices.getInvoices();
    this.itemCount = items.size();
    double totalWeightedSum = 0.0;
    double totalWeightedTime = 0.0;
    for (int i = 0; i < items.size(); i++) {
      var invoice = items.get(i);
      sumAmount += invoice.getPrice();
      // Count-only groups weigh every invoice as 1; otherwise the weight is its price, floored at
      // 1 below.
      double priceWeight = invoices.isDiscardWeight() ? 1 : invoice.getPrice();
      // Type 1 treats the duration as days, type 2 as months; any other type adds no delay.
      int delta = switch (invoice.getSettlementType()) {
        case 0 -> 0;
        case 1 -> invoice.getSettlementDuration();
        case 2 ->
            areMonths30Days ? invoice.getSettlementDuration() * 30 : daysBetween(invoice.getDate(), invoice.getSettlementDuration());
        default -> 0;
      };
      // sumWeight adds the floored weight while sumAmount adds the raw price, so a 0.5 invoice
      // counts 0.5 toward the total but 1 toward the divisor.
      sumWeight += Math.max(1.0, priceWeight);
      double weightedDays = delta * Math.max(1.0, priceWeight);
      totalWeightedSum += weightedDays;
      double weightedDate = invoice.getDate() * Math.max(1.0, priceWeight);
      totalWeightedTime += weightedDate;
    }
    // Example: weights 200 and 1 with delays 30 and 0 give 6000 / 201 ≈ 29.85 days; an empty group
    // divides 0 by 1, so every average and endTime is 0.
    averageDays = roundByConfig(totalWeightedSum / Math.max(1.0, sumWeight));
    averageDate = (long) (totalWeightedTime / Math.max(1.0, sumWeight));
    // Only whole days of the average are added, so 29.85 adds 29 days of milliseconds.
    endTime = (long) (averageDate + Math.floor(averageDays) * (24.0 * 60 * 60 * 1000));
  }

  public final double roundByConfig(double value) {
    switch (AppPreferences.getString("RAS_ROUND_TYPE")) {
      case "ROUND_DOWN" -> {
        return Math.floor(value);
      }
      case "ROUND_UP" -> {
        return Math.ceil(value);
      }
      case "DO_NOT_ROUND" -> {
        return value;
      }
    }
    // Unlike AccrualSummary, an unrecognised setting leaves the value unrounded.
    return value;
  }

  // Whole days from the start of the given day to the same day of month the given number of months later,
  // clamped to the length of the target month
  public static int daysBetween(long time, int months) {
    DateValue endDate;
    var startDate = new DateValue(Rasgir3.getStartOfDayMillis(time));
    endDate = new DateValue(startDate.getTime());
    // Day 15 exists in every month, so the month shift starts from a valid day; the original day
    // is then restored, clamped to the target month's length, so 31 January plus one month lands
    // on February's last day.
    endDate.setDay(15);
    endDate.addMonths(months);
    endDate.setHour(0);
    endDate.setMinute(0);
    endDate.setSecond(0);
    endDate.setDay(startDate.getDay() > endDate.getDaysInMonth() ? endDate.getDaysInMonth() : startDate.getDay());
    return Math.round((endDate.getTime() - startDate.getTime()) / (float) DateUtils.DAY_IN_MILLIS);
  }

  public boolean isSameAs(PeriodSummary s) {
    return sumAmount == s.getSumAmount()
        && averageDays == s.getAverageDays()
        && endTime == s.getEndTime()
        && itemCount == s.getItemCount()
        && averageDate == s.getAverageDate();
  }

  public long getAverageDate() {
    return averageDate;
  }

  public double getAverageDays() {
    return averageDays;
  }

  public long getEndTime() {
    return endTime;
  }

  public int getItemCount() {
    return itemCount;
  }

  public double getSumAmount() {
    return sumAmount;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeDouble(sumAmount);
    dest.writeDouble(sumWeight);
    dest.writeDouble(averageDays);
    dest.writeLong(endTime);
    dest.writeInt(itemCount);
    dest.writeLong(averageDate);
    dest.writeByte((byte) (areMonths30Days ? 1 : 0));
  }

  public static final Creator<PeriodSummary> CREATOR = new Creator<>() {
    @Override
    public PeriodSummary createFromParcel(Parcel in) {
      return new PeriodSummary(in);
    }

    @Override
    public PeriodSummary[] newArray(int size) {
      return new PeriodSummary[size];
    }
  };

  public PeriodSummary(Parcel in) {
    sumAmount = in.readDouble();
    sumWeight = in.readDouble();
    averageDays = in.readDouble();
    endTime = in.readLong();
    itemCount = in.readInt();
    averageDate = in.readLong();
    areMonths30Days = in.readByte() != 0;
  }
}
