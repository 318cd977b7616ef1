/*
 * Declares the typed handle for one event row: six view fields (date, description, image,
 * location, title and an unread marker) plus the bindable invite that drives them. The abstract
 * setInvite is where a subclass stores the invite and schedules the rebind, and getInvite returns
 * the stored value. Static inflate and bind overloads come in pairs: the short ones pass
 * DataBindingUtil's default component into the deprecated ones. The deprecated ones inflate or
 * bind the event_list_item layout.
 */
package welmerix.captivehealth.co.uk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import welmerix.captivehealth.co.uk.R;
import welmerix.captivehealth.co.uk.model.EventInvite;

public abstract class EventListItemBinding extends ViewDataBinding {

  @NonNull
  public final TextView datetime;

  @NonNull
  public final TextView description;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView location;

  @NonNull
  public final TextView title;

  @NonNull
  public final View unreadIndicator;

  @Bindable
  protected EventInvite mInvite;

  protected EventListItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView datetime, TextView description, ImageView image, TextView location, TextView title,
      View unreadIndicator) {
    super(_bindingComponent, _root, _localFieldCount);
    this.datetime = datetime;
    this.description = description;
    this.image = image;
    this.location = location;
    this.title = title;
    this.unreadIndicator = unreadIndicator;
  }

  /**
   * Implementations store the invite in mInvite and request a rebind; null is accepted.
   */
  public abstract void setInvite(@Nullable EventInvite invite);

  @Nullable
  public EventInvite getInvite() {
    // Returns whatever setInvite last stored, or null before the first call.
    return mInvite;
  }

  @NonNull
  public static EventListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return EventListItemBinding.inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static EventListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (EventListItemBinding)ViewDataBinding.inflateInternal(inflater, R.layout.event_list_item, root, attachToRoot, component);
  }

  @NonNull
  public static EventListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static EventListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent and no attachment, the caller must add the returned root view to a hierarchy.
    return (EventListItemBinding)ViewDataBinding.inflateInternal(inflater, R.layout.event_list_item, null, false, component);
  }

  @NonNull
  public static EventListItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static EventListItemBinding bind(@NonNull View view, @Nullable Object component) {
    // Looks up the binding for this view by the event_list_item layout id and casts it to this
    // type.
    return (EventListItemBinding)bind(component, view, R.layout.event_list_item);
  }
}
