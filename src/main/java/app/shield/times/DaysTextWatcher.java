package app.shield.times;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Toast;

import com.telmenex.lordsmobileshieldreminder.R;

/**
 * Watches the days field. Values above 13 show a warning toast and are replaced with 13, the
 * most days. Text that does not parse as an int, empty text included, is cleared.
 */
public final class DaysTextWatcher implements TextWatcher {
    public final ShieldTimesFragment fragment;

    public DaysTextWatcher(ShieldTimesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void afterTextChanged(Editable s) {
        try {
            if (Integer.parseInt(String.valueOf(s)) > 13) {
                Toast.makeText(
                        this.fragment.getContext(),
                        this.fragment.getResources().getString(R.string.warning_max_value_days), 0).show();
                // replace() runs this method again. The replacement is not above 13, so the second
                // pass changes nothing.
                s.replace(0, s.length(), "13", 0, 2);
            }
        } catch (NumberFormatException e) {
            s.clear();
        }
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
