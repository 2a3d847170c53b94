/*
 * Declares view references for the main screen. Its root is a DrawerLayout holding a FrameLayout,
 * a BottomNavigationView and a NavigationView whose rows are each made of a container, an icon and
 * a title. A subclass supplies all 44 views through one positional constructor. That constructor
 * forwards the binding component, root and local field count to ViewDataBinding and stores each
 * argument in its final field. No data variables are declared here.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationView;
import com.prirevo.x_utils.X_LetterSpacingTextView;

public abstract class MainActivityBaseBinding extends ViewDataBinding {
    /**
     * The fields are final and set once in the constructor; their declaration order differs from
     * the parameter order, so only the constructor's list shows what a subclass must pass.
     */
    public final ImageView rasgirLogo;
    public final ImageView paymentButton;
    public final ImageView inboxIcon;
    public final TextView inboxNumberText;
    public final ConstraintLayout yadavarContainer;
    public final ImageView yadavarStatImage;
    public final ConstraintLayout planContainer;
    public final ImageView importCheckListIcon;
    public final TextView importInvoiceTitle;
    public final ConstraintLayout mainNavSupportContainer;
    /**
     * Declared as TextView while the constructor takes an X_LetterSpacingTextView, so that class
     * is a TextView subtype, and users of this field see only TextView methods unless they cast.
     */
    public final TextView planText;
    public final NavigationView navigationView;
    public final ConstraintLayout exportCheckListContainer;
    public final TextView mainNavSupportTitle;
    public final TextView yadavarDescText;
    public final FrameLayout frameLayout;
    public final BottomNavigationView bottomNavigation;
    public final ImageView settingsIcon;
    public final TextView importCheckListTitle;
    public final ImageView companyLogoImage;
    public final TextView ourOtherAppsText;
    public final ImageView exportCheckListIcon;
    public final ImageView exportInvoiceIcon;
    public final TextView settingsTitle;
    public final ConstraintLayout importInvoiceContainer;
    public final ConstraintLayout otherAppsContainer;
    public final TextView appVersionText;
    public final ConstraintLayout exportInvoiceContainer;
    public final TextView exportCheckListTitle;
    public final ConstraintLayout settingsContainer;
    public final ImageView mainNavSupportIcon;
    public final ImageView inboxNumberBackground;
    public final TextView exportInvoiceTitle;
    public final ImageView crownIcon;
    /**
     * Set from the constructor parameter yadavarIcon2, the only assignment whose parameter name
     * differs from its field.
     */
    public final ImageView yadavarIcon;
    public final TextView yadavarTitle;
    public final ConstraintLayout inboxContainer;
    public final LinearLayout iconsContainer;
    /**
     * Receives the layout root: MainActivityBinding passes its slot 0 here rather than keeping the
     * root in a field of its own.
     */
    public final DrawerLayout rootDrawerLayout;
    public final ConstraintLayout importCheckListContainer;
    public final TextView appDescText;
    public final TextView appNameText;
    public final ImageView importInvoiceIcon;
    /**
     * Typed as plain View, so any view class can fill it.
     */
    public final View navigationBorder;

    /**
     * Many neighbouring parameters share a type, such as the ConstraintLayout, ImageView and
     * TextView runs for each row. Swapped arguments therefore still compile and only show up at
     * runtime as the wrong views, so the subclass call must stay aligned with this order.
     */
    public MainActivityBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ConstraintLayout mainNavSupportContainer, ImageView mainNavSupportIcon, TextView mainNavSupportTitle
        , BottomNavigationView bottomNavigation, DrawerLayout rootDrawerLayout, FrameLayout frameLayout
        , ConstraintLayout inboxContainer, ImageView inboxIcon, ImageView inboxNumberBackground
        , TextView inboxNumberText, TextView appVersionText, ConstraintLayout exportCheckListContainer
        , ImageView exportCheckListIcon, TextView exportCheckListTitle, ConstraintLayout exportInvoiceContainer
        , ImageView exportInvoiceIcon, TextView exportInvoiceTitle, ConstraintLayout importCheckListContainer
        , ImageView importCheckListIcon, TextView importCheckListTitle, ConstraintLayout importInvoiceContainer
        , ImageView importInvoiceIcon, TextView importInvoiceTitle, ConstraintLayout otherAppsContainer
        , ImageView paymentButton, ConstraintLayout settingsContainer, ImageView settingsIcon
        , TextView settingsTitle, ConstraintLayout yadavarContainer, TextView yadavarDescText
        , ImageView yadavarIcon2, ImageView yadavarStatImage, TextView yadavarTitle
        , NavigationView navigationView, TextView appNameText, View navigationBorder
        , ConstraintLayout planContainer, X_LetterSpacingTextView planText
        , ImageView rasgirLogo, TextView appDescText, ImageView crownIcon
        , LinearLayout iconsContainer, ImageView companyLogoImage, TextView ourOtherAppsText
        ) {
        // Has to run first; it hands the root and the local field count (0 from
        // MainActivityBinding) to ViewDataBinding before any field is assigned.
        super(_bindingComponent, _root, _localFieldCount);
        this.mainNavSupportContainer = mainNavSupportContainer;
        this.mainNavSupportIcon = mainNavSupportIcon;
        this.mainNavSupportTitle = mainNavSupportTitle;
        this.bottomNavigation = bottomNavigation;
        this.rootDrawerLayout = rootDrawerLayout;
        this.frameLayout = frameLayout;
        this.inboxContainer = inboxContainer;
        this.inboxIcon = inboxIcon;
        this.inboxNumberBackground = inboxNumberBackground;
        this.inboxNumberText = inboxNumberText;
        this.appVersionText = appVersionText;
        this.exportCheckListContainer = exportCheckListContainer;
        this.exportCheckListIcon = exportCheckListIcon;
        this.exportCheckListTitle = exportCheckListTitle;
        this.exportInvoiceContainer = exportInvoiceContainer;
        this.exportInvoiceIcon = exportInvoiceIcon;
        this.exportInvoiceTitle = exportInvoiceTitle;
        this.importCheckListContainer = importCheckListContainer;
        this.importCheckListIcon = importCheckListIcon;
        this.importCheckListTitle = importCheckListTitle;
        this.importInvoiceContainer = importInvoiceContainer;
        this.importInvoiceIcon = importInvoiceIcon;
        this.importInvoiceTitle = importInvoiceTitle;
        this.otherAppsContainer = otherAppsContainer;
        this.paymentButton = paymentButton;
        this.settingsContainer = settingsContainer;
        this.settingsIcon = settingsIcon;
        this.settingsTitle = settingsTitle;
        this.yadavarContainer = yadavarContainer;
        this.yadavarDescText = yadavarDescText;
        this.yadavarIcon = yadavarIcon2;
        this.yadavarStatImage = yadavarStatImage;
        this.yadavarTitle = yadavarTitle;
        this.navigationView = navigationView;
        this.appNameText = appNameText;
        this.navigationBorder = navigationBorder;
        this.planContainer = planContainer;
        this.planText = planText;
        this.rasgirLogo = rasgirLogo;
        this.appDescText = appDescText;
        this.crownIcon = crownIcon;
        this.iconsContainer = iconsContainer;
        this.companyLogoImage = companyLogoImage;
        this.ourOtherAppsText = ourOtherAppsText;
    }
}
