/*
 * Answers data binding lookups for this module from static tables: layout tag to id,
 * binding-variable id to name, and layout id to a positive marker. Lookups that miss give 0 or
 * null. Both binder methods return null once they have checked that a marked layout's root view
 * carries a tag.
 */
package com.syravia.media.browser;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  public static final SparseIntArray LAYOUT_IDS = new SparseIntArray(0);

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Sized for the one base-adapters mapper added next, which the data binding runtime consults
    // alongside this one.
    ArrayList<DataBinderMapper> list = new ArrayList<>(1);
    list.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return list;
  }

  @Override
  public String convertBrIdToString(int brId) {
    // Id 0 gives "_all"; any id not stored in BrNames gives null from SparseArray.get.
    return BrNames.keys.get(brId);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // SparseIntArray.get returns 0 for an absent key, so only layout ids stored with a positive
    // value demand a tag.
    if (LAYOUT_IDS.get(layoutId) > 0 && view.getTag() == null) {
      throw new RuntimeException("view must have a tag");
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    int defaultId = 0;
    if (tag == null) {
      return 0;
    }
    // A tag missing from LayoutIds falls back to 0, the same result as a null tag.
    Integer layoutId = LayoutIds.keys.get(tag);
    return layoutId != null ? layoutId.intValue() : defaultId;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Only the first view's tag is checked; a null or empty array skips the check entirely.
    if (views != null && views.length != 0 && LAYOUT_IDS.get(layoutId) > 0 && views[0].getTag() == null) {
      throw new RuntimeException("view must have a tag");
    }
    return null;
  }

  public static class LayoutIds {
    public static final HashMap<String, Integer> keys = new HashMap<>(0);
  }

  public static class BrNames {
    public static final SparseArray<String> keys = new SparseArray<>(1);

    static {
      keys.put(0, "_all");
    }
  }
}
