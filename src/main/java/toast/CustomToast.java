package toast;

import android.content.Context;
import android.widget.TextView;
import android.widget.Toast;

/**
 * A toast whose window is added through ToastContextWrapper, so a failed add (the app's window
 * gone meanwhile) is swallowed instead of crashing: makeText gives it a text view made in that
 * wrapped context. A view the caller sets later keeps its own context.
 */
public class CustomToast extends Toast {

    public CustomToast(Context context) {
        super(context);
    }

    public static CustomToast makeText(Context context, CharSequence text, int duration) {
        CustomToast toast = new CustomToast(context);
        TextView view = new TextView(new ToastContextWrapper(context, toast));
        view.setText(text);
        toast.setView(view);
        toast.setDuration(duration);
        return toast;
    }
}
