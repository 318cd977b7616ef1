/*
 * Abstract binding for the event detail app bar: a Toolbar, the included content_event_detail
 * binding and one bindable EventInvite. The activity binding sets the invite here, and the
 * subclass passes it on to contentEventDetail.
 */
package welmerix.captivehealth.co.uk.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import welmerix.captivehealth.co.uk.model.EventInvite;

public abstract class AppBarEventDetailBinding extends ViewDataBinding {

  @NonNull
  public final ContentEventDetailBinding contentEventDetail;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Null until setInvite is first called.
   */
  @Bindable
  protected EventInvite mInvite;

  protected AppBarEventDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ContentEventDetailBinding contentEventDetail, Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.contentEventDetail = contentEventDetail;
    this.toolbar = toolbar;
  }

  public abstract void setInvite(@Nullable EventInvite invite);

  @Nullable
  public EventInvite getInvite() {
    return mInvite;
  }
}
