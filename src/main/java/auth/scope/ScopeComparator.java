package auth.scope;

import android.os.Parcelable;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Scope;

import java.util.Comparator;

/**
 * Orders Scope objects by comparing their scope URIs. Any argument that is not a Scope throws
 * ClassCastException.
 */
public final class ScopeComparator implements Comparator {
  /**
   * Stateless, so the one shared instance is enough.
   */
  public static final ScopeComparator INSTANCE = new ScopeComparator();

  private ScopeComparator() {
  }

  @Override
  public final int compare(Object first, Object second) {
    Scope scope = (Scope) first;
    Scope otherScope = (Scope) second;
    Parcelable.Creator<GoogleSignInAccount> creator = GoogleSignInAccount.CREATOR;
    return scope.getScopeUri().compareTo(otherScope.getScopeUri());
  }
}
