/*
 * Shows one walkthrough page: a title, a description and an image taken from resource ids given to
 * the constructor. The ids and the final-page flag are saved in onSaveInstanceState and read back
 * in onCreate, so a page rebuilt through the no-arg constructor shows the same content. When the
 * final page becomes visible, it asks the host WalkThroughAct to set up its enter button.
 */
package app.checkgroup2;

import air.gamediesel.rasgir.R;
import air.gamediesel.rasgir.ui.acts.WalkThroughAct;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import app.databinding.WalkThroughItemBaseBinding;

public class WalkThroughFragment extends Fragment {

    public Context context;
    public WalkThroughItemBaseBinding binding;
    public int titleRes;
    public int subtitleRes;
    public int imageRes;
    public boolean isFinalPage;

    /**
     * Used when the fragment is recreated; the fields stay 0 and false until onCreate restores
     * them.
     */
    public WalkThroughFragment() {}

    public WalkThroughFragment(int imageRes, int titleRes, int subtitleRes, boolean isFinalPage) {
        this.titleRes = titleRes;
        this.subtitleRes = subtitleRes;
        this.imageRes = imageRes;
        this.isFinalPage = isFinalPage;
    }

    /**
     * The system rebuilds a shown page through the no-arg constructor, so the page keeps what it
     * shows in its saved state.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            imageRes = savedInstanceState.getInt("imageRes");
            titleRes = savedInstanceState.getInt("titleRes");
            subtitleRes = savedInstanceState.getInt("subtitleRes");
            isFinalPage = savedInstanceState.getBoolean("isFinalPage");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("imageRes", imageRes);
        outState.putInt("titleRes", titleRes);
        outState.putInt("subtitleRes", subtitleRes);
        outState.putBoolean("isFinalPage", isFinalPage);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Inflates through the attached context rather than the given inflater, which relies on
        // onAttach having already run.
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.frg_walkthrough, container, false);
        updateViews();
        return binding.getRoot();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Runs every time the final page becomes visible, so setupEnterButton may be called more
        // than once; the cast requires the host to be WalkThroughAct.
        if (isVisibleToUser) {
            if (isFinalPage) {
                ((WalkThroughAct) context).setupEnterButton();
            }
        }
    }

    public final void updateViews() {
        // Each id must name an existing resource, because setText and setImageResource look it up
        // when called.
        binding.walkThroughTitle.setText(titleRes);
        binding.walkThroughDescription.setText(subtitleRes);
        binding.walkThroughImage.setImageResource(imageRes);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }
}
