package app.check.compare;

import app.settings.AppPreferences;

import air.gamediesel.rasgir.R;
import air.gamediesel.rasgir.Rasgir3;
import air.gamediesel.rasgir.ui.widget.InterestRateView;

import app.bottomsheet.PublicSheet;
import app.checks.CheckGroup;
import app.checks.InvoiceGroup;
import app.databinding.CompareResultBaseBinding;
import app.invoicepdf.CompareReport;
import app.util3.AppUtils;
import app.util3.CurrencyManager;
import app.util3.DigitConverter;
import app.util3.RelativeTime;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.format.DateUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.TypefaceSpan;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import finance.model.AccrualSummary;

import java.util.Locale;

import dates.DateFormatter;
import dates.DateValue;

import base.BaseActivity;

import dialogs.LoadingDialog;

import androidx.core.content.res.ResourcesCompat;

import static android.os.Build.VERSION.SDK_INT;
import static android.os.Build.VERSION_CODES.P;
import static android.text.Spanned.SPAN_EXCLUSIVE_EXCLUSIVE;

// یک باتوم شیت که نتیجه مقایسه بین چک و فاکتور را نشان میدهد
public class CompareResultSheet extends BottomSheetDialogFragment {
  
  // context اکتیویتی یا فرگمنت که بتوسط آن بتوانیم به منابع دستیابی پیدا کنیم
  public Context context;
  
  // گروه چک ها
  public CheckGroup checkGroup;
  
  // گروه فاکتوری ها
  public InvoiceGroup invoiceGroup;
  
  // نگارخانه یا کلاس ویوبایندینگ
  public CompareResultBaseBinding binding;
  
  // تاریخ رس گروه چک ها
  public long checkDate;
  
  // تاریخ رس گروه فاکتورها
  public long invoiceDate;
  
  // اختلاف تاریخ رس چک ها و فاکتورها بصورت متنی
  public String dateDiffText;
  
  // اختلاف مبلغ بین جمع چک ها و جمع فاکتوری ها
  public double priceDiff;
  
  // االگوی متنی برای تمایز بین تفاوت تاریخ بر اساس نوع آن
  public String dateResultText;
  
  // االگوی متنی برای تمایز بین تفاوت قیمت بر اساس نوع آن
  public String priceResultText;
  
  // نرخ سود / پیش فرض از تنظیمات کاربر خوانده میشود
  public double interestPercent = Double.parseDouble(AppPreferences.getString("INTEREST_PERCENT")) * 100;
  
  // مقدار سود بر اساس نرخ سود
  public String profitResultText = "";
  
  // سازنده پیش فرض
  public CompareResultSheet() {
  }
  
  // سازنده با گروه چک ها و گروه فاکتورها
  public CompareResultSheet(CheckGroup checkGroup, InvoiceGroup invoiceGroup) {
    // Both groups must be set before the view is created, because updateViews reads their
    // summaries straight away.
    this.checkGroup = checkGroup;
    this.invoiceGroup = invoiceGroup;
    
  }
  
  // متد چرخه حیات برای نمایش رابط کاربری
  @Nullable
  @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    // A sheet that the system rebuilt has no groups to compare, so it closes.
    if (checkGroup == null || invoiceGroup == null) {
      dismissAllowingStateLoss();
      return null;
    }
    // ساخت یک نگارخانه یا ویوبایندینگ از روی فایل اکس ام ال btm_compare_result
    binding = DataBindingUtil.inflate(inflater, R.layout.btm_compare_result, container, false);
    // به روزرسانی اطلاعات روی نمای رابط کاربری
    updateViews();
    // اتصال شنونده های رویداد به اشیای رابط کاربری
    bindListeners();
    // نمایش ریشه نمای کلاس فایل اکس ام ال btm_compare_result
    return binding.getRoot();
  }
  
  // افزودن شنونده های رویداد و اجرای اکشن های مرتبط
  public final void bindListeners() {
    // زمان کلیک روی دکمه اطلاعات عدم تطابق هزینه اطلاع رسانی نمایش داده میشود
    binding.btnMismatchInfo.setOnClickListener(this::showSettlementMismatchInfo);
    // زمان تغییر نرخ سود
    binding.interestRateView.setOnRateChangeListener(new InterestRateView.RateChangeListener() {
      // Only the profit text depends on the rate, so the date and price comparisons are not
      // recomputed here.
      @Override
      public void onRateChanged(double percent) {
        // تنظیمات مقدار نرخ سود
        interestPercent = percent;
        // به روزرسانی متن مقدار سود بر اساس نرخ سود جدید
        updateProfitComparison();
      }
      
      // All rate updates are applied in onRateChanged; releasing the handle adds nothing.
      @Override
      public void onRateReleased() {
      
      }
    });
    // زمان کلیک کاربر روی دکمه گزارش سود
    binding.btnExportPdf.setOnClickListener(this::onExportClick);
    // زمان کلیک کاربر روی دکمه اشتراک گذاری گزارش سود
    binding.btnShare.setOnClickListener(this::onShareClick);
  }
  
  // رخداد پس از ایجاد نمای رابط کاربری
  @Override
  public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
    // The listener is never removed, so the peek height is reset to the measured sheet height on
    // every layout pass, including when the profit layout is hidden.
    super.onViewCreated(view, savedInstanceState);
    // هنگام به روزرسانی چیدمان، ارتفاع باتوم شیت تنظیم شود
    view.getViewTreeObserver().addOnGlobalLayoutListener(this::adjustBottomSheetHeight);
  }
  
  // تنظیمات ارتفاع منطقه نمایش باتوم شیت بر اساس نمای ارتفاع متغیر
  private void adjustBottomSheetHeight() {
    // لایه باتوم شیت
    FrameLayout bottomSheet = (FrameLayout) ((BottomSheetDialog) getDialog()).findViewById(R.id.design_bottom_sheet);
    // رفتار باتوم شیت مربوط به این لایه
    BottomSheetBehavior<FrameLayout> behavior = BottomSheetBehavior.from(bottomSheet);
    // تنظیم ارتفاع بر اساس ارتفاع اندازه گیری شده لایه
    behavior.setPeekHeight(bottomSheet.getMeasuredHeight());
  }
  
  
  // نمایش یک کرگفت کوچک برای راهنمایی
  private void showSettlementMismatchInfo(View view) {
    // ساخت و نمایش یک کرگفت کوچک برای راهنمایی
    new PublicSheet(context, PublicSheet.PublicSheetStyle.INFO,
                    getResources().getString(R.string.btm_compare_result_mismatch_invoices_settlement_title),
                    getResources().getString(R.string.btm_compare_result_mismatch_invoices_settlement_desc),
                    "",
                    getResources().getString(R.string.close),
                    new EmptyDialogCallback(this)).show();
  }
  
  // اتصال فرگمنت به context
  @Override
  public void onAttach(@NonNull Context context) {
    // فراخوان متد مادر
    super.onAttach(context);
    // بازدست یک مرجع از فعالیت / فرگمنتی که کلاس را در آن فراخوانی کردیم
    this.context = context;
    
  }
  
  // ایجاد اطلاعات متنی برای بازنشر گزارش آنها
  public final String buildShareText() {
    // تاریخ مکتوب برای مشخصات یک چک
    DateFormatter dateFormatter = new DateFormatter("Y/m/d");
    // رشته ای که اطلاعات متنی فوق را باید داشته باشد
    String shareText = "";
    
    // اطلاعات متنی برای جمع چک ها
    shareText = shareText.concat(getResources().getString(R.string.check_group_info) + '\n')
      .concat(getResources().getString(R.string.compare_pdf_checks_count) + ": " + String.format(getResources().getString(R.string.count_check), checkGroup.getCalculator().getItemCount()) + '\n')
      .concat(getResources().getString(R.string.compare_pdf_checks_price_sum) + ": " + Rasgir3.formatPriceSpannable(context, checkGroup.getCalculator().getSumAmount()) + '\n')
      .concat(getResources().getString(R.string.check_group_ras_offset_date)).concat(": ")
      .concat(!checkGroup.isOffsetDifferent()
                ? dateFormatter.format(new DateValue(checkGroup.getStartDate()))
                : getResources().getString(R.string.check_group_ras_offset_different_for_the_checks)
      ).concat("\n")
      .concat(getResources().getString(R.string.compare_pdf_checks_ras)).concat(": ")
      // تاریخ رس گروه چک ها
      .concat(dateFormatter.format(new DateValue(checkGroup.getCalculator().getEndTime()))).concat("\n\n");
    
    // اطلاعات متنی برای جمع فاکتوری ها
    shareText = shareText.concat(getResources().getString(R.string.invoice_group_info) + '\n')
      .concat(getResources().getString(R.string.compare_pdf_invoices_count) + ": " + String.format(getResources().getString(R.string.count_case), invoiceGroup.getSummary().getItemCount()) + '\n')
      .concat(getResources().getString(R.string.compare_pdf_invoices_price_sum) + ": " + Rasgir3.formatPriceSpannable(context, invoiceGroup.getSummary().getSumAmount()) + '\n')
      .concat(getResources().getString(R.string.compare_pdf_invoices_is_discard_weight)).concat(": ")
      .concat(getResources().getString(invoiceGroup.isDiscardWeight() ? R.string.has : R.string.doesnt_have))
      .concat("\n").concat(getResources().getString(R.string.compare_pdf_invoices_ras)).concat(": ")
      // تاریخ رس گروه فاکتورها
      .concat(dateFormatter.format(new DateValue(invoiceGroup.getSummary().getEndTime()))).concat("\n\n");
    
    // اطلاعات تفاوت تاریخ مکتوب
    shareText = shareText
      .concat(getResources().getString(R.string.btm_compare_result_timeline_title)).concat(": ")
      .concat(dateResultText).concat("\n");
    
    // اطلاعات اختلاف قیمت / مبلغ
    shareText = shareText
      .concat(getResources().getString(R.string.btm_compare_result_adjust_the_amount_title)).concat(": ")
      .concat(priceResultText).concat("\n");
    
    // متن مکتوب برای نشان دادن تنظیمات کاربر بر حسب نرخ سود
    shareText = shareText
      .concat(getResources().getString(R.string.bottom_sheet_check_group_info_interest_title)).concat(" ")
      .concat(AppUtils.impl.formatNumber(interestPercent, false, "fa", 1) + " ٪").concat("\n");
    
    // اطلاعات محاسبه سود بر اساس نرخ سود
    if (!profitResultText.isEmpty())
      shareText = shareText
        .concat(getResources().getString(R.string.compare_pdf_calculate_interest_title)).concat(" ")
        .concat(profitResultText);
    
    // بازگشت اطلاعات متنی مکتوبی که باید ارسال شوند
    shareText = DigitConverter.helper.toPersianDigits(shareText);
    // The Persian digit conversion just above covers dates, counts and prices. The text relies on
    // dateResultText, priceResultText and profitResultText having been filled by updateViews.
    return shareText;
  }
  
  private void onShareClick(View view) {
    // بروید و این متن برایتان آماده شود
    String shareText = buildShareText();
    // ارسال متن برای اشتراک گذاری
    AppUtils.impl.shareText(context, shareText);
  }
  
  /**
   * Shows a loading dialog, then builds the PDF on a worker thread so the UI thread is not
   * blocked. The context must be a BaseActivity, or the cast throws.
   */
  private void onExportClick(View view) {
    Dialog dialog = new LoadingDialog(context);
    ((BaseActivity)context).runOnUiThread(dialog::show);
    // ComparePdfExportCallback may be called on this worker thread, which is why it posts dismissal and
    // toasts through runOnUiThread.
    new Thread(() -> exportInterestPdf(dialog)).start();
    
  }
  
  private void exportInterestPdf(Dialog dialog) {
    // The report receives the rate as a percent (for example 2.5), not as a fraction; only the
    // profit text divides it by 100.
    new CompareReport(context, checkGroup, invoiceGroup, interestPercent, new ComparePdfExportCallback(this, dialog)).exportPdf();
    
    
  }
  
  // به روزسانی اطلاعات اشیای رابط کاربری / نمای رابط کاربری / نمایه
  public final void updateViews() {
    // به روزرسانی دستگیره نرخ سود
    binding.interestRateView.setPercentValue(interestPercent);
    
    // به روزرسانی تعداد چک و فاکتوری ها
    updateCounts();
    
    // بروزرسانی اطلاعات تاریخ
    updateDateComparison();
    
    // به روزرسانی اطلاعات قیمت
    updatePriceComparison();
    
    // به روزرسانی سود
    updateProfitComparison();
    
  }
  
  /**
   * Builds the profit sentence for the interest on the invoice total over the day gap, with the
   * rate divided by 100 (3 % becomes 0.03). The day gap uses long millisecond division by
   * 86,400,000, so partial days are truncated: a 10-day gap is 864,000,000 / 86,400,000 = 10. When
   * the dates are equal the profit layout is hidden and profitResultText keeps its previous value,
   * initially empty, so the share text omits it.
   */
  public final void updateProfitComparison() {
    // Reads checkDate and invoiceDate, so updateDateComparison must run first, as updateViews
    // does.
    if (invoiceDate != checkDate) {
      // A check due after the invoice date means delay, so the amount is added; a check due
      // earlier means rush, so the amount is deducted.
      boolean isDelay = checkDate > invoiceDate;
      String actionText = context.getResources().getString(isDelay ? R.string.delay : R.string.rush);
      String pricePartText = context.getResources().getString(isDelay ? R.string.price_be_added_to_total : R.string.price_be_deducted_from_total);
      String addedText = context.getResources().getString(isDelay ? R.string.addd : R.string.deduct);
      
      // نسخه محلی از متن اختلاف تاریخ تا مقدار فیلد تغییر نکند
      String dateDiffText = this.dateDiffText;
      // Puts the action word in place of the "بعد"/"قبل" direction word in a local copy, so the
      // field stays unchanged for the date text and for repeated rate changes.
      if (dateDiffText.contains("بعد")) dateDiffText = dateDiffText.replace("بعد", actionText);
      else if (dateDiffText.contains("قبل")) dateDiffText = dateDiffText.replace("قبل", actionText);
      // نرخ سود بصورت متنی
      String interestPercentText = AppUtils.impl.formatNumber(interestPercent, false, null, 1) + " ٪";
      // فاصله به روز بین تاریخ پایه فاکتوری ها و تاریخ سپریده چک
      double dayDiffPositive = Math.abs((checkDate - invoiceDate) / DateUtils.DAY_IN_MILLIS);
      // محاسبه سود بر اساس مقدار نرخ سود و فاصله به روز
      double profitResultVal = AccrualSummary.computeMonthlyAmount(
        invoiceGroup.getSummary().getSumAmount(),
        // تبدیل درصد به کسر
        interestPercent / 100,
        dayDiffPositive);
      // سود به صورت متنی
      String profitValueText = Rasgir3.priceFormatter.formatAmount(profitResultVal, CurrencyManager.CurrencyForm.Full,
        Rasgir3.priceFormatter.currencyFromSettings(Locale.getDefault())).getText();
      // ساخت یک متن برای نتیجه سود
      profitResultText = String.format(context.getResources().getString(R.string.btm_compare_result_profit_result)
        , actionText, interestPercentText, dateDiffText, profitValueText, pricePartText);
      // ایجاد اشیای کار با متن اساسی
      SpannableString sbPlus = new SpannableString(profitResultText);
      // مقدار ویژگی های تم
      TypedValue typedValue = new TypedValue();
      // دارایی ها زمینه
      Resources.Theme th = context.getTheme();
      // One TypedValue is reused for both attributes, so each colour must be read right after its
      // own resolveAttribute call.
      th.resolveAttribute(R.attr.colorPrimaryVariant, typedValue, true);
      int primaryVariantColor = typedValue.data;
      th.resolveAttribute(R.attr.colorError, typedValue, true);
      int errorColor = typedValue.data;
      // فونت فارسی بولد
      Typeface typeface = ResourcesCompat.getFont(context, R.font.yekan_mobile_bold);
      // نگارش کد برای عنوان تاخیر / تعجیل چک
      int startAdd = profitResultText.indexOf(actionText);
      // Each highlighted piece must appear verbatim in the formatted text. indexOf takes the first
      // match, and a result of -1 would make setSpan throw.
      int endAdd = startAdd + actionText.length();
      // بازه تاخیر / تعجیل چک
      if (SDK_INT >= P) sbPlus.setSpan(new TypefaceSpan(typeface), startAdd, profitResultText.indexOf(actionText) + actionText.length(), SPAN_EXCLUSIVE_EXCLUSIVE);
      // در سایر اندروید ها کمی بزرگنمایی بدهیم
      else sbPlus.setSpan(new RelativeSizeSpan(1.2f), startAdd, profitResultText.indexOf(actionText) + actionText.length(), SPAN_EXCLUSIVE_EXCLUSIVE);
      // رنگی کردن قسمتی خاص از آن
      sbPlus.setSpan(new ForegroundColorSpan(isDelay ? primaryVariantColor : errorColor), startAdd, endAdd, SPAN_EXCLUSIVE_EXCLUSIVE);
      
      // نگارش کد برای نرخ سود
      int startMonthAdd = profitResultText.indexOf(interestPercentText);
      int endMonthAdd = startMonthAdd + interestPercentText.length();
      if (SDK_INT >= P) sbPlus.setSpan(new TypefaceSpan(typeface), startMonthAdd, endMonthAdd, SPAN_EXCLUSIVE_EXCLUSIVE);
      // در سایر اندروید ها کمی بزرگنمایی بدهیم
      else sbPlus.setSpan(new RelativeSizeSpan(1.2f), startMonthAdd, endMonthAdd, SPAN_EXCLUSIVE_EXCLUSIVE);
      // رنگی کردن قسمتی خاص از آن
      sbPlus.setSpan(new ForegroundColorSpan(primaryVariantColor), startMonthAdd, endMonthAdd, SPAN_EXCLUSIVE_EXCLUSIVE);
      
      // نگارش کد برای فاصله زمانی تاخیر / تعجیل چک
      int startDayDelay = profitResultText.indexOf(dateDiffText);
      // This text is the local copy with the action word inserted, not the field value.
      int endDayDelay = startDayDelay + dateDiffText.length();
      if (SDK_INT >= P) sbPlus.setSpan(new TypefaceSpan(typeface), startDayDelay, endDayDelay, SPAN_EXCLUSIVE_EXCLUSIVE);
      // در سایر اندروید ها کمی بزرگنمایی بدهیم
      else sbPlus.setSpan(new RelativeSizeSpan(1.2f), startDayDelay, endDayDelay, SPAN_EXCLUSIVE_EXCLUSIVE);
      // رنگی کردن قسمتی خاص از آن
      sbPlus.setSpan(new ForegroundColorSpan(primaryVariantColor), startDayDelay, endDayDelay, SPAN_EXCLUSIVE_EXCLUSIVE);
      
      // For a rush, the action word inside the day-gap text gets the error colour, layered over
      // the span just added for the whole gap.
      if (!isDelay) {
        // عنوان تعجیل درون متن فاصله زمانی
        startDayDelay += dateDiffText.indexOf(actionText);
        // This offset depends on the word replacement at the top having put actionText into
        // dateDiffText.
        endDayDelay = startDayDelay + actionText.length();
        // رنگی کردن قسمتی خاص از آن
        sbPlus.setSpan(new ForegroundColorSpan(errorColor), startDayDelay, endDayDelay, SPAN_EXCLUSIVE_EXCLUSIVE);
      }
      
      // نگارش کد برای مقدار سود محاسبه شده بر اساس نرخ سود /
      int startProfitValue = profitResultText.indexOf(profitValueText);
      int endProfitValue = startProfitValue + profitValueText.length();
      // بازه مقدار سود
      if (SDK_INT >= P) sbPlus.setSpan(new TypefaceSpan(typeface), startProfitValue, endProfitValue, SPAN_EXCLUSIVE_EXCLUSIVE);
      // در سایر اندروید ها کمی بزرگنمایی بدهیم
      else sbPlus.setSpan(new RelativeSizeSpan(1.2f), startProfitValue, endProfitValue, SPAN_EXCLUSIVE_EXCLUSIVE);
      // رنگی کردن قسمتی خاص از آن
      sbPlus.setSpan(new ForegroundColorSpan(isDelay ? primaryVariantColor : errorColor)
        , startProfitValue, endProfitValue, SPAN_EXCLUSIVE_EXCLUSIVE);
      
      // نگارش کد برای مفهوم افزایش یا کاهش محاسبه شده بر اساس نرخ سود /
      int startProfitSign = profitResultText.indexOf(addedText);
      // The colours are reversed compared with the action word: an added amount (delay) is shown
      // in the error colour, and a deduction is not.
      int endProfitSign = startProfitSign + addedText.length();
      // بازه افزایش / کاهش
      if (SDK_INT >= P) sbPlus.setSpan(new TypefaceSpan(typeface), startProfitSign, endProfitSign, SPAN_EXCLUSIVE_EXCLUSIVE);
      // در سایر اندروید ها کمی بزرگنمایی بدهیم
      else sbPlus.setSpan(new RelativeSizeSpan(1.2f), startProfitSign, endProfitSign, SPAN_EXCLUSIVE_EXCLUSIVE);
      // رنگی کردن قسمتی خاص از آن
      sbPlus.setSpan(new ForegroundColorSpan(isDelay ? errorColor : primaryVariantColor)
        , startProfitSign, endProfitSign, SPAN_EXCLUSIVE_EXCLUSIVE);
      
      // نمایش متن نتیجه سود
      binding.tvProfitResult.setText(sbPlus);
      
      
    } else binding.profitLayout.setVisibility(View.GONE);
    
    
  }
  
  // به روزرسانی اطلاعات تاریخ
  public final void updateDateComparison() {
    // تاریخ رس فاکتورها
    invoiceDate = Rasgir3.getNoonMillis(invoiceGroup.getSummary().getEndTime());
    // تاریخ رس چک ها
    checkDate = Rasgir3.getNoonMillis(checkGroup.getCalculator().getEndTime());
    // تفاوت تاریخ رس چک ها و فاکتورها
    if (invoiceDate != checkDate) {
      // The resulting text carries a before/after word, which the profit sentence replaces and the
      // highlight below searches for.
      dateDiffText = RelativeTime.computeTimeDifference(checkDate, invoiceDate, false
        , false).format(null
        , RelativeTime.TimePrecision.Year_Month_Week_Day
        , RelativeTime.TimeDirection.Before_va_After, true
      );
      // Kept in a field because buildShareText reuses it.
      dateResultText = String.format(context.getResources().getString(R.string.btm_compare_result_date_compare), dateDiffText);
      
      // ایجاد اشیای کار با متن اساسی
      SpannableString sb = new SpannableString(dateResultText);
      // مقدار ویژگی های تم
      TypedValue typedValue = new TypedValue();
      // دارایی ها زمینه
      Resources.Theme th = context.getTheme();
      th.resolveAttribute(R.attr.colorPrimaryVariant, typedValue, true);
      int primaryVariantColor = typedValue.data;
      // نگارش کد برای زمان با فاصله زمانی خاص با تاریخ پایه فاکتوری  /
      int startTime = dateResultText.indexOf(dateDiffText);
      int endTime = startTime + dateDiffText.length();
      // رنگی کردن قسمتی خاص از آن
      sb.setSpan(new ForegroundColorSpan(primaryVariantColor), startTime, endTime,
        SPAN_EXCLUSIVE_EXCLUSIVE);
      // فونت فارسی بولد
      if (SDK_INT >= P) {
        Typeface typeface = ResourcesCompat.getFont(context, R.font.yekan_mobile_bold);
        sb.setSpan(new TypefaceSpan(typeface), startTime, endTime, SPAN_EXCLUSIVE_EXCLUSIVE);
      } else {
        sb.setSpan(new RelativeSizeSpan(1.2f), startTime, endTime, SPAN_EXCLUSIVE_EXCLUSIVE);
        
      }
      // رنگی کردن امضای بعد به رنگ خطا
      if (dateDiffText.contains("بعد")) {
        th.resolveAttribute(R.attr.colorError, typedValue, true);
        int errorColor = typedValue.data;
        // Looks for the first "بعد" anywhere in the formatted sentence, not only inside
        // dateDiffText.
        int keyWordStart = dateResultText.indexOf("بعد");
        // 3 is the length of the keyword "بعد".
        int keyWordEnd = keyWordStart + 3;
        sb.setSpan(new ForegroundColorSpan(errorColor), keyWordStart, keyWordEnd, SPAN_EXCLUSIVE_EXCLUSIVE);
        
      }
      
      
      binding.tvDateCompare.setText(sb);
      
      
      
    } else {
      // Equal dates get plain, unstyled text, and updateProfitComparison hides the profit section.
      dateResultText = context.getResources().getString(R.string.btm_compare_result_date_compare_equal);
      binding.tvDateCompare.setText(dateResultText);
      
    }
    
  }
  
  // به روزرسانی اطلاعات قیمت
  public final void updatePriceComparison() {
    // A positive value means the checks total more than the invoices. For example, 1,200 − 1,000 =
    // +200 gives "more".
    priceDiff = checkGroup.getCalculator().getSumAmount() - invoiceGroup.getSummary().getSumAmount();
    // Uses an exact double comparison, so any nonzero rounding remainder still counts as a
    // difference.
    if (priceDiff != 0) {
      // متن مفهوم تغییر قیمت کاهش یا افزایش
      String addedText = context.getResources().getString(priceDiff > 0 ? R.string.more : R.string.less);
      // محاسبه تغییر قیمت کل
      double priceDiffAbs = Math.abs(priceDiff);
      // تهیه متن برای مقدار اختلاف قیمت
      String priceValue = Rasgir3.priceFormatter.formatAmount(priceDiffAbs, CurrencyManager.CurrencyForm.Full,
        Rasgir3.priceFormatter.currencyFromSettings(Locale.getDefault())).getText() + " " + addedText;
      // تهیه متن نتیجه، برای آگاهی کاربر
      priceResultText = String.format(context.getResources().getString(R.string.btm_compare_result_price_compare), priceValue);
      // ایجاد اشیای کار با متن اساسی
      SpannableString sb = new SpannableString(priceResultText);
      // نگارش کد برای مقدار اختلاف قیمت /
      int startPrice = priceResultText.indexOf(priceValue);
      // The highlighted range covers both the amount and the more/less word appended to it.
      int endPrice = startPrice + priceValue.length();
      TypedValue typedValue = new TypedValue();
      Resources.Theme th = context.getTheme();
      th.resolveAttribute(R.attr.colorPrimaryVariant, typedValue, true);
      int primaryVariantColor = typedValue.data;
      sb.setSpan(new ForegroundColorSpan(primaryVariantColor), startPrice, endPrice,
        SPAN_EXCLUSIVE_EXCLUSIVE);
      // فونت فارسی بولد
      if (SDK_INT >= P) {
        Typeface typeface = ResourcesCompat.getFont(context, R.font.yekan_mobile_bold);
        sb.setSpan(new TypefaceSpan(typeface), startPrice, endPrice, SPAN_EXCLUSIVE_EXCLUSIVE);
      } else {
        sb.setSpan(new RelativeSizeSpan(1.2f), startPrice, endPrice, SPAN_EXCLUSIVE_EXCLUSIVE);
        
      }
      // برجسته کردن مفهوم کمتر /
      if (addedText.equals(context.getResources().getString(R.string.less))) {
        // Reuses typedValue, which is safe because primaryVariantColor was already read.
        th.resolveAttribute(R.attr.colorError, typedValue, true);
        int errorColor = typedValue.data;
        int addedTextStart = priceResultText.indexOf(addedText);
        int addedTextEnd = addedTextStart + addedText.length();
        sb.setSpan(new ForegroundColorSpan(errorColor), addedTextStart, addedTextEnd,
          SPAN_EXCLUSIVE_EXCLUSIVE);
        
      }
      binding.tvPriceCompare.setText(sb);
      
      
    } else {
      priceResultText = context.getResources().getString(R.string.btm_compare_result_price_compare_equal);
      binding.tvPriceCompare.setText(priceResultText);
    }
    
    
  }
  
  // بروزرسانی تعداد چک و فاکتوری ها
  public final void updateCounts() {
    // Counts are shown in Persian digits, matching the share text.
    binding.tvChecksCount.setText(DigitConverter.helper.toPersianDigits(String.valueOf(checkGroup.getCalculator().getItemCount())));
    binding.tvInvoicesCount.setText(DigitConverter.helper.toPersianDigits(String.valueOf(invoiceGroup.getSummary().getItemCount())));
    
  }
}
