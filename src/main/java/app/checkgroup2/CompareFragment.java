/*
 * Lets the user pick one CheckGroup and one InvoiceGroup, shows a summary card for each, and opens
 * a CompareResultSheet once both are present. A selection arrives in one of two ways. It can come
 * from ChooserAct through startActivityForResult, with onActivityResult loading the group by id
 * from the matching DAO. It can also come from sticky GroupSaveEvent posts on the default
 * EventBus, which is registered between onStart and onStop. Each bind method swaps the placeholder
 * image for the card, fills the card, and ends in updateSelectionColor, which recomputes
 * canCompare for onCompareClick and tints the compare button. The context captured in onAttach is
 * cast to BaseActivity, Activity or MainAct by the handlers that need the host.
 */
package app.checkgroup2;

import air.gamediesel.rasgir.R;
import air.gamediesel.rasgir.Rasgir3;
import air.gamediesel.rasgir.ui.acts.CheckAndInvoiceListAct;
import air.gamediesel.rasgir.ui.acts.ChooserAct;
import air.gamediesel.rasgir.ui.acts.MainAct;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import app.databinding.CompareBindingBase;

import app.check.compare.CompareResultSheet;

import app.checks.CheckGroup;
import app.checks.InvoiceGroup;

import app.util3.AppUtils;
import app.util3.CurrencyManager;
import app.util3.DigitConverter;

import invoice.dao.CheckDao;
import invoice.dao.InvoiceDao;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import events.GroupSaveEvent;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import dates.DateValue;
import dates.DateFormatter;

import base.BaseActivity;

import uk.co.deanwild.materialshowcaseview.IShowcaseListener;
import uk.co.deanwild.materialshowcaseview.MaterialShowcaseView;

import java.util.Locale;

import org.greenrobot.eventbus.ThreadMode;

public class CompareFragment extends Fragment {
    /**
     * Sent with the "INVOICE" chooser; onActivityResult matches on it to load an InvoiceGroup into
     * checkGroup.
     */
    public final int invoiceRequestCode = 1;
    /**
     * Sent with the "CHECK" chooser; its result is loaded as a CheckGroup into invoiceGroup.
     */
    public final int checkRequestCode = 2;
    /**
     * Written only by updateSelectionColor, which ends both bind methods, so it is true exactly
     * when both groups were non-null at the last bind.
     */
    public boolean canCompare;
    /**
     * Set in onAttach; every bind method and handler reads resources and the theme through it, so
     * none may run before attach.
     */
    public Context context;
    public CompareBindingBase binding;
    /**
     * Holds the chosen CheckGroup; null makes bindInvoiceSection show the placeholder image
     * instead of the card.
     */
    public CheckGroup invoiceGroup = null;
    /**
     * Holds the chosen InvoiceGroup; null makes bindCheckSection show the placeholder image.
     */
    public InvoiceGroup checkGroup = null;
    public CheckDao invoiceGroupLoader = new CheckDao();
    public InvoiceDao checkGroupLoader = new InvoiceDao();

    private void onInvoiceTabClick(View view) {
        setSectionVisibility(true);
    }

    private void onCheckTabClick(View view) {
        setSectionVisibility(false);
    }

    private void onAddInvoiceClick(View view) {
        // The "type" extra tells ChooserAct what to list; its result returns to onActivityResult
        // under invoiceRequestCode.
        var chooser = new Intent(context, ChooserAct.class);
        chooser.putExtra("type", "INVOICE");
        startActivityForResult(chooser, invoiceRequestCode);
    }

    private void onRemoveCheckClick(View view) {
        // Rebinding after clearing hides the card, shows the placeholder and drops canCompare to
        // false through updateSelectionColor.
        checkGroup = null;
        bindCheckSection();
    }

    private void onAddCheckClick(View view) {
        var chooser = new Intent(context, ChooserAct.class);
        chooser.putExtra("type", "CHECK");
        startActivityForResult(chooser, checkRequestCode);
    }

    private void onRemoveInvoiceClick(View view) {
        invoiceGroup = null;
        bindInvoiceSection();
    }

    private void onCompareClick(View view) {
        if (canCompare) {
            // The sheet gets the CheckGroup first and the InvoiceGroup second, and is shown on the
            // host's fragment manager, so the host must be a BaseActivity.
            new CompareResultSheet(invoiceGroup, checkGroup).show(((BaseActivity) context).getSupportFragmentManager(), "");
        } else {
            String msg;
            // When both groups are missing this branch is taken, so the invoice-group message is
            // the one shown.
            if (checkGroup == null) {
                msg = context.getResources().getString(R.string.frg_compare_didnt_choose_invoice_group_error);
            } else {
                msg = context.getResources().getString(R.string.frg_compare_didnt_choose_check_group_error);
            }
            Rasgir3.showCenteredToast(context, msg, false);
        }
    }

    private void onCheckGroupDetailsClick(View view) {
        var i = new Intent(context, CheckAndInvoiceListAct.class);
        // Wired only in bindInvoiceSection's non-null branch; the card and this chip are hidden
        // while invoiceGroup is null.
        i.putExtra("check_group", invoiceGroup);
        startActivity(i);
    }

    private void onShareInvoiceClick(View view) {
        // Copies the calculator's sum, the same amount the card's day text shows.
        Rasgir3.copyPriceToClipboard(context, invoiceGroup.getCalculator().getSumAmount());
    }

    private void onInvoiceToggleClick(View view) {
        // The enabled flag only changes the price line: bindAmountText shows the end date when
        // enabled and the average-day count when disabled.
        invoiceGroup.setEnabled(!invoiceGroup.isEnabled());
        bindAmountText(true);
    }

    private void onCheckToggleClick(View view) {
        checkGroup.setEnabled(!checkGroup.isEnabled());
        bindAmountText(false);
    }

    private void onInvoiceGroupDetailsClick(View view) {
        var i = new Intent(context, CheckAndInvoiceListAct.class);
        i.putExtra("invoice_group", checkGroup);
        startActivity(i);
    }

    private void onShareCheckClick(View view) {
        Rasgir3.copyPriceToClipboard(context, checkGroup.getSummary().getSumAmount());
    }

    private void onNavigationClick(View view) {
        ((MainAct) context).openDrawer();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned root itself. Field
        // values survive on the same instance, so a group chosen earlier is drawn again when the
        // view is recreated.
        this.binding = DataBindingUtil.inflate(inflater, R.layout.frg_compare, container, false);
        this.binding.todayText.setText(Rasgir3.getTodayDateString());
        // Both bind calls end in updateSelectionColor, so the compare button is tinted before any
        // listener is set.
        bindCheckSection();
        bindInvoiceSection();
        setListeners();

        // A failure while showing the hints is reported to Crashlytics rather than propagated, so
        // the view is still returned.
        try {
            showCheckShowcase();
        } catch (Throwable e) {
            FirebaseCrashlytics.getInstance().recordException(e);
        }

        return binding.getRoot();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onStart() {
        super.onStart();
        // onStop unregisters from the same default bus, which pairs with this register.
        EventBus.getDefault().register(this);
    }

    /**
     * This second hint points at the CHECK chooser. It is started from the first hint's
     * onShowcaseDismissed callback, so it follows showCheckShowcase.
     */
    public final void showInvoiceShowcase() {
        // Has no single-use id, but it only starts from the dismissal of the first hint, which is
        // tied to the "compareFrg" id.
        new MaterialShowcaseView.Builder((Activity) context)
                .renderOverNavigationBar()
                .setMaskColour(Rasgir3.instance.getResources().getColor(R.color.show_case_background_color))
                .setTarget(binding.chooseCheckGroup)
                .setContentText("گروه چک را انتخاب کنید.")
                .setDismissOnTouch(true)
                .setDelay(0)
                .show();
    }

    /**
     * First hint, pointing at the INVOICE chooser. singleUse("compareFrg") lets the library skip
     * it once it has been shown under that id. Dismissing it by touch starts showInvoiceShowcase.
     */
    public final void showCheckShowcase() {
        new MaterialShowcaseView.Builder((Activity) context)
                .renderOverNavigationBar()
                .setMaskColour(getResources().getColor(R.color.show_case_background_color))
                .setTarget(binding.chooseInvoiceGroup)
                .setContentText("برای مقایسه با راس گروه چک،گروه فاکتور را انتخاب کنید.")
                .setDismissOnTouch(true)
                .singleUse("compareFrg")
                .setListener(new IShowcaseListener() {
                    @Override
                    public void onShowcaseDismissed(MaterialShowcaseView showcaseView) {
                        // This chaining fixes the order: invoice chooser first, then check
                        // chooser.
                        showInvoiceShowcase();
                    }

                    @Override
                    public void onShowcaseDisplayed(MaterialShowcaseView showcaseView) {

                    }
                })
                .setDelay(0)
                .show();
    }

    @Override
    public void onStop() {
        // Unregistering before super.onStop keeps this fragment from receiving events once it is
        // stopped.
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than RESULT_OK, such as backing out of the chooser, leaves both groups
        // unchanged. A missing id extra falls back to 0 and is still passed to getById.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == invoiceRequestCode) {
                // The invoice chooser returns "invId"; the loaded InvoiceGroup goes into
                // checkGroup and the check section is rebound.
                checkGroup = checkGroupLoader.getById(data.getIntExtra("invId", 0));
                bindCheckSection();
            } else if (requestCode == checkRequestCode) {
                // The check chooser returns "chkId"; the CheckGroup goes into invoiceGroup.
                invoiceGroup = invoiceGroupLoader.getById(data.getIntExtra("chkId", 0));
                bindInvoiceSection();
            }
        }
    }

    /**
     * For true, it reads invoiceGroup and shows the start-date title followed by either the
     * "different for checks" text or the start date. For false, it reads checkGroup and gives the
     * discard-weight text, or an empty string when the flag is off. The group read must be
     * non-null; both callers run it only inside their non-null branch.
     */
    public final String buildDateOrDiscountText(boolean isCheckGroup) {
        String text = "";

        if (isCheckGroup) {
            text += context.getResources().getString(R.string.bottom_sheet_add_and_edit_check_group_start_date_title) + ": ";
            if (invoiceGroup.isOffsetDifferent())
                text += context.getResources().getString(R.string.different_for_checks);
            else {
                // The stored start value is boxed into a Long for DateValue and formatted
                // year/month/day with slashes.
                var c = new DateFormatter("Y/m/d").format(new DateValue(Long.valueOf(invoiceGroup.getStartDate())));
                text += c;
            }
        } else if (checkGroup.isDiscardWeight()) {
            text += context.getResources().getString(R.string.ras_discard_weight);
        }

        // Converts every digit in the finished text, including the formatted date, to Persian
        // digits.
        return DigitConverter.helper.toPersianDigits(text);
    }

    /**
     * Each bind method calls this last, so canCompare and the button tint always follow the
     * current pair of groups.
     */
    public final void updateSelectionColor() {
        canCompare = (invoiceGroup != null && checkGroup != null);
        TypedValue value = new TypedValue();
        Resources.Theme theme = context.getTheme();

        int c;

        if (canCompare) {
            // With resolveRefs true, value.data holds the final color int, which becomes the
            // background tint of calculateText.
            theme.resolveAttribute(R.attr.colorPrimary, value, true);
            c = value.data;
        } else {
            theme.resolveAttribute(R.attr.disableColor, value, true);
            c = value.data;
        }

        binding.calculateText.setBackgroundTintList(ColorStateList.valueOf(c));
    }

    public final void bindInvoiceSection() {
        var b = (invoiceGroup != null);
        // The placeholder image and the included card are always set to opposite visibilities.
        binding.checkImage.setVisibility(b ? View.GONE : View.VISIBLE);
        binding.invoiceIncludeGroup.setVisibility(b ? View.VISIBLE : View.GONE);

        if (b) {
            binding.invoiceGroupItem.setDescriptionText(invoiceGroup.getName());
            binding.invoiceGroupItem.setTitleText(buildDateOrDiscountText(true));
            binding.invoiceGroupItem.setDateText(invoiceGroup.getMemo());
            // Category is passed as a color string; an empty category becomes fully transparent
            // "#00000000".
            binding.invoiceGroupItem.setBackgroundColor(invoiceGroup.getCategory().isEmpty() ? "#00000000" : invoiceGroup.getCategory());
            binding.invoiceGroupItem.setChipText(DigitConverter.helper.toPersianDigits(String.valueOf(invoiceGroup.getItems().size())));
            // The rate is multiplied by 100 before formatting with one decimal, so 0.185 is shown
            // as 18.5.
            binding.invoiceGroupItem.setStatusText(AppUtils.impl.formatNumber(invoiceGroup.getInterestPercent() * 100, false, null, 1));
            binding.invoiceGroupItem.setDayText(Rasgir3.priceFormatter.formatAmount(invoiceGroup.getCalculator().getSumAmount(), CurrencyManager.CurrencyForm.Full, Rasgir3.priceFormatter.currencyFromSettings(Locale.getDefault())).getText());
            bindAmountText(true);

            TypedValue value = new TypedValue();
            Resources.Theme theme = context.getTheme();

            binding.invoiceGroupItem.setType(invoiceGroup.getPlace());
            // The invoice flag is true when the bank string is non-empty; equals is called on it,
            // so getBank must not return null.
            binding.invoiceGroupItem.setIsInvoice(!invoiceGroup.getBank().equals(""));
            // This card is marked verified and tinted colorPrimary; the check card uses false and
            // colorSecondary.
            binding.invoiceGroupItem.setIsVerified(true);
            theme.resolveAttribute(R.attr.colorPrimary, value, true);
            int c = value.data;

            binding.invoiceGroupItem.setIconTint(c);

            // Chip listeners are set each time a group is bound; while no group is held the card,
            // and with it these chips, stays hidden.
            binding.invoiceGroupItem.typeChip.setOnClickListener(this::onCheckGroupDetailsClick);
            binding.invoiceGroupItem.dayChip.setOnClickListener(this::onShareInvoiceClick);
            binding.invoiceGroupItem.priceChip.setOnClickListener(this::onInvoiceToggleClick);
        }

        // Runs in both branches, so removing a group also clears canCompare.
        updateSelectionColor();
    }

    public final void bindCheckSection() {
        var b = (checkGroup != null);
        binding.invoiceImage.setVisibility(b ? View.GONE : View.VISIBLE);
        binding.checkIncludeGroup.setVisibility(b ? View.VISIBLE : View.GONE);

        if (b) {
            binding.checkGroupItem.setDescriptionText(checkGroup.getName());
            binding.checkGroupItem.setTitleText(buildDateOrDiscountText(false));
            binding.checkGroupItem.setDateText(checkGroup.getComment());
            // Tag is used as the card's color string, with an empty tag mapped to transparent.
            binding.checkGroupItem.setBackgroundColor(checkGroup.getTag().isEmpty() ? "#00000000" : checkGroup.getTag());
            binding.checkGroupItem.setChipText(DigitConverter.helper.toPersianDigits(String.valueOf(checkGroup.getInvoices().size())));
            // The status text on this card is always formatted from 0.
            binding.checkGroupItem.setStatusText(AppUtils.impl.formatNumber(0, false, null, 1));
            binding.checkGroupItem.setDayText(Rasgir3.priceFormatter.formatAmount(checkGroup.getSummary().getSumAmount(), CurrencyManager.CurrencyForm.Full, Rasgir3.priceFormatter.currencyFromSettings(Locale.getDefault())).getText());
            bindAmountText(false);

            TypedValue value = new TypedValue();
            Resources.Theme theme = context.getTheme();

            binding.checkGroupItem.setType(checkGroup.getRemark());
            // Invoice flag follows whether the reference string is non-empty.
            binding.checkGroupItem.setIsInvoice(!checkGroup.getReference().equals(""));
            binding.checkGroupItem.setIsVerified(false);
            theme.resolveAttribute(R.attr.colorSecondary, value, true);
            int c = value.data;

            binding.checkGroupItem.setIconTint(c);

            binding.checkGroupItem.typeChip.setOnClickListener(this::onInvoiceGroupDetailsClick);
            binding.checkGroupItem.dayChip.setOnClickListener(this::onShareCheckClick);
            binding.checkGroupItem.priceChip.setOnClickListener(this::onCheckToggleClick);
        }

        updateSelectionColor();
    }

    /**
     * Uses ThreadMode.MAIN because the handler rebinds views. Each branch replaces the group with
     * a fresh DAO read by id, then removes all sticky events from the default bus.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onGroupSave(GroupSaveEvent event) {
        // Because the subscription is sticky, a save posted while the fragment was stopped is
        // delivered when onStart registers again.
        var id = event.getGroupId();
        switch (event.getType()) {
            // any type other than INVOICE is treated as a check group
            case "CHECK":
            default:
                invoiceGroup = new CheckDao().getById(id);
                bindInvoiceSection();
                // Clearing here keeps the same saved group from being delivered again on the next
                // register.
                EventBus.getDefault().removeAllStickyEvents();
                break;
            case "INVOICE":
                // An "INVOICE" save loads an InvoiceGroup into checkGroup, the same field the
                // chooser result fills.
                checkGroup = new InvoiceDao().getById(id);
                bindCheckSection();
                EventBus.getDefault().removeAllStickyEvents();
                break;
        }
    }

    public final void setSectionVisibility(boolean isVisibleSection) {
        // The explanation container and the detail icon always take opposite visibilities; true
        // opens the explanation.
        binding.explainContainer.setVisibility(isVisibleSection ? View.VISIBLE : View.GONE);
        binding.detailIcon.setVisibility(isVisibleSection ? View.GONE : View.VISIBLE);
    }

    /**
     * The color follows the sign of the average days, with colorPrimary for zero or more and
     * colorError below zero. An enabled group shows its end date; a disabled one shows the
     * absolute day count with two decimals and the day word. For -3.5 the result is the number 3.5
     * followed by the "day" and "before" strings in colorError. The chosen group must be non-null.
     */
    public final void bindAmountText(boolean isInvoiceGroup) {
        TypedValue value = new TypedValue();
        Resources.Theme theme = context.getTheme();
        double profit;

        if (isInvoiceGroup) {
            profit = invoiceGroup.getCalculator().getAverageDays();

            // The color is chosen from the sign even when the text will be the end date.
            if (profit >= 0)
                theme.resolveAttribute(R.attr.colorPrimary, value, true);
            else
                theme.resolveAttribute(R.attr.colorError, value, true);

            String b;
            if (invoiceGroup.isEnabled()) {
                var h = new DateFormatter("Y/m/d");
                var y = h.format(new DateValue(Long.valueOf(invoiceGroup.getCalculator().getEndTime())));
                b = y;
            } else {
                b = AppUtils.impl.formatNumber(Math.abs(profit), false, null, 2) + " " + context.getResources().getString(R.string.day);
                if (profit < 0)
                    b += " " + context.getResources().getString(R.string.before);
            }

            // value.data is read only after one of the resolveAttribute calls has filled it.
            int c = value.data;
            binding.invoiceGroupItem.setPriceText(DigitConverter.helper.toPersianDigits(b));
            binding.invoiceGroupItem.setPriceTextColor(c);
        } else {
            // Same rules for the InvoiceGroup, read from its summary instead of a calculator.
            profit = checkGroup.getSummary().getAverageDays();
            if (profit >= 0)
                theme.resolveAttribute(R.attr.colorPrimary, value, true);
            else
                theme.resolveAttribute(R.attr.colorError, value, true);

            String b;
            if (checkGroup.isEnabled()) {
                var h = new DateFormatter("Y/m/d");
                var y = h.format(new DateValue(Long.valueOf(checkGroup.getSummary().getEndTime())));
                b = y;
            } else {
                b = AppUtils.impl.formatNumber(Math.abs(profit), false, null, 2) + " " + context.getResources().getString(R.string.day);
                if (profit < 0)
                    b += " " + context.getResources().getString(R.string.before);
            }

            int c = value.data;
            binding.checkGroupItem.setPriceText(DigitConverter.helper.toPersianDigits(b));
            binding.checkGroupItem.setPriceTextColor(c);
        }
    }

    /**
     * Each chooser opens from both its container and its inner view. Tapping an included card
     * layout removes that card's group: checkIncludeLayout clears checkGroup, and
     * invoiceIncludeLayout clears invoiceGroup.
     */
    public final void setListeners() {
        binding.compareToolbar.setNavigationOnClickListener(this::onNavigationClick);
        binding.detailIcon.setOnClickListener(this::onInvoiceTabClick);
        binding.closeExplainImage.setOnClickListener(this::onCheckTabClick);
        binding.chooseInvoiceGroupContainer.setOnClickListener(this::onAddInvoiceClick);
        binding.chooseInvoiceGroup.setOnClickListener(this::onAddInvoiceClick);
        binding.checkIncludeLayout.setOnClickListener(this::onRemoveCheckClick);
        binding.chooseCheckGroupContainer.setOnClickListener(this::onAddCheckClick);
        binding.chooseCheckGroup.setOnClickListener(this::onAddCheckClick);
        binding.invoiceIncludeLayout.setOnClickListener(this::onRemoveInvoiceClick);
        binding.calculateText.setOnClickListener(this::onCompareClick);
    }
}
