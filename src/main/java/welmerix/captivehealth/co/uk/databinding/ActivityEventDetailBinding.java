/*
 * Abstract binding for the event detail screen. It keeps the root DrawerLayout, its NavigationView
 * and the included app bar binding, and holds one bindable EventInvite. Callers get an instance
 * through inflate, which hands the layout to the data binding runtime. The concrete subclass
 * implements setInvite and pushes the invite down into the app bar binding.
 */
package welmerix.captivehealth.co.uk.databinding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.navigation.NavigationView;

import welmerix.captivehealth.co.uk.R;
import welmerix.captivehealth.co.uk.model.EventInvite;

public abstract class ActivityEventDetailBinding extends ViewDataBinding {

  @NonNull
  public final AppBarEventDetailBinding appBarEventDetail;

  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final NavigationView navView;

  /**
   * Set by the subclass's setInvite; null until that is first called.
   */
  @Bindable
  protected EventInvite mInvite;

  protected ActivityEventDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppBarEventDetailBinding appBarEventDetail, DrawerLayout drawerLayout,
      NavigationView navView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appBarEventDetail = appBarEventDetail;
    this.drawerLayout = drawerLayout;
    this.navView = navView;
  }

  public abstract void setInvite(@Nullable EventInvite invite);

  @Nullable
  public EventInvite getInvite() {
    return mInvite;
  }

  @NonNull
  public static ActivityEventDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityEventDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates activity_event_detail with no parent and attachToRoot false, so the caller must
    // attach the root view itself. The cast holds because the runtime's mapper returns the binding
    // class registered for this layout.
    return (ActivityEventDetailBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_event_detail, null, false, component);
  }
}
