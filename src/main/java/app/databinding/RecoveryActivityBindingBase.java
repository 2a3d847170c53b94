/*
 * Abstract ViewDataBinding that passes the root and field count to ViewDataBinding, then stores
 * the recovery screen's RecyclerView and toolbar in that parameter order.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.MaterialToolbar;

public abstract class RecoveryActivityBindingBase extends ViewDataBinding {

//region Variables

    public final RecyclerView recyclerView;
    /**
     * Both views are final and set once in the constructor.
     */
    public final MaterialToolbar toolbar;
//endregion Variables

    public RecoveryActivityBindingBase(Object _bindingComponent, View _root, int _localFieldCount
            , RecyclerView recyclerView
            , MaterialToolbar toolbar
            ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.recyclerView = recyclerView;
        this.toolbar = toolbar;
    }

}
