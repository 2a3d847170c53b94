/*
 * Summarises a CheckGroup's items into a count, a price total, a start time and a price-weighted
 * average number of days from each item's reference date to its date, then sets the end time from
 * the start plus that average. The reference is the item's offset date when the group's offsets
 * differ, otherwise the group start date.
 */
package finance.model;

import air.gamediesel.rasgir.Rasgir3;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.format.DateUtils;

import app.checks.CheckGroup;
import app.settings.AppPreferences;

import java.util.concurrent.TimeUnit;

public class AccrualSummary implements Parcelable {
  public int itemCount = 0;
  public double averageDays = 0;
  public long startTime, endTime;
  public double sumAmount = 0;

  public AccrualSummary(CheckGroup checkGroup) {
    var items = checkGroup.getItems();
    // With no items every field keeps its zero default.
    if (items.size() > 0) {
      startTime = checkGroup.isOffsetDifferent() ? items.get(0).getOffsetDate() : checkGroup.getStartDate();
      itemCount = items.size();
      double sumDays = 0;
      for (int i = 0; i < items.size(); i++) {
        var item = items.get(i);
        sumAmount += item.getPrice();
        // With differing offsets startTime ends as the earliest offset date among the items.
        if (checkGroup.isOffsetDifferent() && startTime > item.getOffsetDate())
          startTime = item.getOffsetDate();
        long groupDate = checkGroup.isOffsetDifferent() ? item.getOffsetDate() : checkGroup.getStartDate();
        // Long division truncates, so 47 hours counts as one day.
        long diffDays = (item.getDate() - groupDate) / DateUtils.DAY_IN_MILLIS;
        sumDays += diffDays * Math.max(1.0, items.get(i).getPrice());
      }
      // Example: prices 100 and 300 at 10 and 30 days give 10000 / 400 = 25; the divisor floor of
      // 1 avoids dividing by a zero total.
      averageDays = roundByConfig(sumDays / Math.max(this.sumAmount, 1.0));
      // The int cast drops the fraction, so 25.7 adds 25 days.
      this.endTime = Rasgir3.getNoonMillis(startTime + TimeUnit.DAYS.toMillis((int) averageDays));
    }
  }

  public static double computeMonthlyAmount(double sum, double rate, double days) {
    // Truncates days / 30 × sum × rate to a whole number: 1000, 0.02 and 45 days give 30.0.
    return Double.parseDouble(String.valueOf((long) (days / 30.0 * (sum * rate))));
  }

  public final double roundByConfig(double value) {
    switch (AppPreferences.getString("RAS_ROUND_TYPE")) {
      case "ROUND_DOWN" -> {
        return Math.floor(value);
      }
      case "ROUND_UP" -> {
        return Math.ceil(value);
      }
    }
    // Any other setting, DO_NOT_ROUND included, keeps one decimal place
    return Math.round(value * 10.0) / 10.0;
  }

  public boolean isSameAs(AccrualSummary o) {
    return itemCount == o.getItemCount()
        && averageDays == o.getAverageDays()
        && endTime == o.getEndTime()
        && sumAmount == o.getSumAmount()
        && startTime == o.getStartTime();
  }

  public int getItemCount() {
    return itemCount;
  }

  public double getAverageDays() {
    return averageDays;
  }

  public long getEndTime() {
    return endTime;
  }

  public double getSumAmount() {
    return sumAmount;
  }

  public long getStartTime() {
    return startTime;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeDouble(averageDays);
    dest.writeLong(startTime);
    dest.writeLong(endTime);
    dest.writeDouble(sumAmount);
    dest.writeInt(itemCount);
  }

  public static final Creator<AccrualSummary> CREATOR = new Creator<>() {
    @Override
    public AccrualSummary createFromParcel(Parcel in) {
      return new AccrualSummary(in);
    }

    @Override
    public AccrualSummary[] newArray(int size) {
      return new AccrualSummary[size];
    }
  };

  public AccrualSummary(Parcel in) {
    averageDays = in.readDouble();
    startTime = in.readLong();
    endTime = in.readLong();
    sumAmount = in.readDouble();
    itemCount = in.readInt();
  }
}
