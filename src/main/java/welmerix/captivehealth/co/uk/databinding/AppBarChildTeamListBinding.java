/*
 * Abstract binding for an app bar layout holding a Toolbar and a RecyclerView named list. It
 * declares no variables and no inflate or bind helpers, only the two view references set in its
 * constructor.
 */
package welmerix.captivehealth.co.uk.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class AppBarChildTeamListBinding extends ViewDataBinding {

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final Toolbar toolbar;

  protected AppBarChildTeamListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView list, Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.list = list;
    this.toolbar = toolbar;
  }
}
