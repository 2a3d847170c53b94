package com.prirevo.x_date_picker;

import air.gamediesel.rasgir.R;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.List;


import binding.PopDatePickerBinding;

public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * Maps the layout resource id to an internal index. An id not in the map reads back as 0, so
     * getDataBinder returns null for it.
     */
    public static final SparseIntArray layoutIds = new SparseIntArray(1);

    static {
        layoutIds.put(R.layout.pop_date_picker_2, 1);
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        return result;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        int localizedLayoutId = layoutIds.get(layoutId);
        if (localizedLayoutId > 0) {
            Object tag = view.getTag();
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            switch (localizedLayoutId) {
                case 1:
                    // Only this exact tag produces the binding; any other tag on a known layout
                    // throws instead of returning null.
                    if ("layout/pop_date_picker_2_0".equals(tag)) {
                        return new PopDatePickerBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for pop_date_picker_2 is invalid. Received: " + tag);
            }
        }
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
        // No multi-view binding exists, so this returns null, or throws when the first view of a
        // known layout has no tag.
        if (views == null || views.length == 0 || layoutIds.get(layoutId) <= 0 || views[0].getTag() != null) {
            return null;
        }
        throw new RuntimeException("view must have a tag");
    }
}
