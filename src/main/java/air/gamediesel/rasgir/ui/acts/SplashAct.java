/*
 * Shows a splash screen and hands off to MainAct after 1400 ms. Once the window gains focus, the
 * logo, title and description fade in with staggered slide animations. The timer starts in
 * onCreate and does not depend on the animations. When the launch intent carries an
 * "xnotification" extra, it is copied onto the MainAct intent.
 */
package air.gamediesel.rasgir.ui.acts;

import air.gamediesel.rasgir.R;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import base.BaseActivity;

import androidx.core.view.ViewCompat;

public class SplashAct extends BaseActivity {
    private void openMainActivity() {
        Intent i = new Intent(SplashAct.this, MainAct.class);

        // Extras are checked for null first, because getExtras().getString is called on them.
        if (getIntent().getExtras() != null && getIntent().hasExtra("xnotification")) {
            i.putExtra("xnotification", getIntent().getExtras().getString("xnotification"));
        }

        startActivity(i);
        // Finishing removes the splash from the back stack, so back from MainAct does not return
        // here.
        finish();
    }

    public final void animateViews(){
        final ImageView image = findViewById(R.id.img_logo);
        final TextView title = findViewById(R.id.splash_title);
        final TextView description = findViewById(R.id.splash_description);

        // The delays and durations give end times of 1200 ms for the logo, 1200 ms for the title
        // and 1300 ms for the description, so all three finish before the 1400 ms hand-off.
        ViewCompat.animate(image)
                .translationY(-50)
                .alpha(1)
                .setStartDelay(200)
                .setDuration(1000)
                .setInterpolator(new DecelerateInterpolator(1.2f))
                .start();

        ViewCompat.animate(title)
                .translationY(50)
                .alpha(1)
                .setStartDelay(400)
                .setDuration(800)
                .setInterpolator(new DecelerateInterpolator())
                .start();

        ViewCompat.animate(description)
                .translationY(50)
                .alpha(1)
                .setStartDelay(500)
                .setDuration(800)
                .setInterpolator(new DecelerateInterpolator())
                .start();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The theme is set before super.onCreate and setContentView so that the layout is inflated
        // with it.
        setTheme(R.style.AppTheme);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash_ui_test);

        // The delay is counted from onCreate, not from the start of the animations.
        new Handler().postDelayed(() -> {
            openMainActivity();
        }, 1400L);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // Focus loss is ignored, but each regain of focus starts the animations again.
        if (!hasFocus)
            return;

        animateViews();
        super.onWindowFocusChanged(hasFocus);
    }
}
