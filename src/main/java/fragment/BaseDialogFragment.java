package fragment;

import android.app.Activity;
import android.app.DialogFragment;

public class BaseDialogFragment extends DialogFragment
{
  public Activity getHostActivity()
  {
    return this.getActivity();
  }
}
