// Stand-in for androidx.viewbinding.ViewBinding, which the Maven registry does not serve: the one
// member that the generated binding classes in databinding/ implement.
package androidx.viewbinding;

import android.view.View;

public interface ViewBinding {
  View getRoot();
}
