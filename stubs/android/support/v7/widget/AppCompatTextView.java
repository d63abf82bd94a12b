// Stand-in for the support library's AppCompatTextView (its dependencies are not served here):
// a plain TextView with the constructor the app calls.
package android.support.v7.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Unlike the support library, this does no text auto-sizing.
 */
public class AppCompatTextView extends TextView
{
    public AppCompatTextView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }
}
