/*
 * Holds a loan's principal, annual percentage rate and period count, and each setter recomputes
 * the rounded periodic payment, total paid and total interest from them.
 */
package finance.model;

public class LoanCalculator {
  public double payment;
  public double principal = 0;
  public double totalInterest;
  public double annualRate = 0;
  public int periods = 0;
  public double totalPaid;

  public LoanCalculator() {
    recalculate();
  }

  public final void recalculate() {
    if (annualRate == 0) {
      // With zero rate the principal is split evenly; at construction both are zero, so 0/0 is NaN
      // and Math.round yields 0.
      payment = Math.round(principal / periods);
      totalInterest = 0;
      totalPaid = principal;
    } else {
      // Annuity payment: monthly interest on the principal scaled by (1 + r)^n / ((1 + r)^n - 1)
      double monthlyInterest = principal / 12.0 * (annualRate / 100.0);
      double commonMember = Math.pow(annualRate / 1200.0 + 1.0, periods);
      // Example: 12000 at 12% over 12 periods gives interest 120, factor 1.01^12 ≈ 1.1268, payment
      // ≈ 1066.19, rounded to 1066, so totalPaid 12792 and interest 792.
      double rawPayment = monthlyInterest * commonMember / (commonMember - 1.0);
      payment = Math.round(rawPayment);
      totalPaid = periods * payment;
      totalInterest = totalPaid - principal;
    }
  }

  public double getTotalPaid() {
    return totalPaid;
  }

  public double getPayment() {
    return payment;
  }

  public double getPrincipal() {
    return principal;
  }

  public int getPeriods() {
    return periods;
  }

  public double getTotalInterest() {
    return totalInterest;
  }

  public double getAnnualRate() {
    return annualRate;
  }

  public void setPrincipal(double principal) {
    this.principal = principal;
    recalculate();
  }

  public void setPeriods(int periods) {
    this.periods = periods;
    recalculate();
  }

  public void setAnnualRate(double annualRate) {
    this.annualRate = annualRate;
    recalculate();
  }

}
