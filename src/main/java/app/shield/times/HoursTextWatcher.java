/*
 * Caps the hours field at 23. After each edit the text is parsed as an int: a value above 23 shows
 * a short warning toast and is replaced with "23", and text that does not parse, empty text
 * included, is cleared.
 */
package app.shield.times;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Toast;

import com.telmenex.lordsmobileshieldreminder.R;

public final class HoursTextWatcher implements TextWatcher {
    public final ShieldTimesFragment fragment;

    public HoursTextWatcher(ShieldTimesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void afterTextChanged(Editable s) {
        try {
            if (Integer.parseInt(String.valueOf(s)) > 23) {
                Toast.makeText(
                        this.fragment.getContext(),
                        this.fragment.getResources().getString(R.string.warning_max_value_hours), 0).show();
                // replace() runs this method again, but "23" is not above 23, so that second pass
                // changes nothing.
                s.replace(0, s.length(), "23", 0, 2);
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
