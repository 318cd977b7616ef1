/*
 * Declares the typed handle for the event-list layout: public final fields expose its tab bar,
 * three tabs, placeholder with its text, and the recycler list. Static factories either inflate
 * the content_event_list layout or attach to a view that already exists. The inflate and bind
 * overloads without a component forward to the deprecated overloads, passing DataBindingUtil's
 * default component. Those overloads call the ViewDataBinding helpers and cast the result to this
 * type.
 */
package welmerix.captivehealth.co.uk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabItem;
import com.google.android.material.tabs.TabLayout;

import welmerix.captivehealth.co.uk.R;

public abstract class ContentEventListBinding extends ViewDataBinding {

  @NonNull
  public final ConstraintLayout placeholder;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TabItem tabCancelled;

  @NonNull
  public final TabItem tabPast;

  @NonNull
  public final TabItem tabUpcoming;

  @NonNull
  public final TabLayout tabs;

  @NonNull
  public final TextView text;

  /**
   * Each field is assigned once here from a view the subclass has already located; all are
   * declared non-null.
   */
  protected ContentEventListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout placeholder, RecyclerView recyclerView, TabItem tabCancelled, TabItem tabPast,
      TabItem tabUpcoming, TabLayout tabs, TextView text) {
    super(_bindingComponent, _root, _localFieldCount);
    this.placeholder = placeholder;
    this.recyclerView = recyclerView;
    this.tabCancelled = tabCancelled;
    this.tabPast = tabPast;
    this.tabUpcoming = tabUpcoming;
    this.tabs = tabs;
    this.text = text;
  }

  @NonNull
  public static ContentEventListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the inflated view is added to root; with false, root only supplies
    // layout parameters.
    return ContentEventListBinding.inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ContentEventListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflation with a binding-aware helper yields the concrete subclass, so the cast to this
    // abstract type holds for this layout id.
    return (ContentEventListBinding)ViewDataBinding.inflateInternal(inflater, R.layout.content_event_list, root, attachToRoot, component);
  }

  @NonNull
  public static ContentEventListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ContentEventListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and no attachment, so the caller must add the returned root to a
    // hierarchy itself.
    return (ContentEventListBinding)ViewDataBinding.inflateInternal(inflater, R.layout.content_event_list, null, false, component);
  }

  @NonNull
  public static ContentEventListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ContentEventListBinding bind(@NonNull View view, @Nullable Object component) {
    // Looks up the binding for this view by the content_event_list layout id and casts it to this
    // type.
    return (ContentEventListBinding)bind(component, view, R.layout.content_event_list);
  }
}
