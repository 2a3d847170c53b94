package base;

import android.app.Activity;
import android.view.Window;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;

import air.gamediesel.rasgir.R;

/**
 * The activity that every screen of the app extends.
 */
public class BaseActivity extends AppCompatActivity
{
	/** The fragment manager that the app's sheets and dialogs are shown on. */
	public FragmentManager getScope()
	{
		return getSupportFragmentManager();
	}

	/** Colours the status and navigation bars of the given screen as the app's theme does. */
	public void setupWindow(Activity activity)
	{
		Window window = activity.getWindow();
		window.setStatusBarColor(ContextCompat.getColor(activity, R.color.status_bar_color));
		window.setNavigationBarColor(ContextCompat.getColor(activity, R.color.navigation_bar_color));
	}
}
