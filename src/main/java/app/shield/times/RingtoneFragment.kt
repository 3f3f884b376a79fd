/*
 * Page for an alarm's sound and vibration. A picker result with request code 8230 sets
 * alarmSoundUri and the sound label. Vibration is chosen in a dialog owned by DialogHolder: its
 * radio group updates selectedId through VibrationPreviewListener, and its confirm button runs
 * VibrationConfirmListener. getSelectedVibration and isVibrationEnabled read selectedId, so they
 * reflect the last radio check, not alarmDetails.
 */
package app.shield.times

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.media.AudioManager
import android.media.RingtoneManager
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RadioGroup
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import app.alarm.control.VibrationPattern
import app.alarm.data.AlarmDetails
import app.databinding2.PagerOtherBaseBinding
import com.telmenex.lordsmobileshieldreminder.R
import unnamed.RingtonePickerClickListener

class RingtoneFragment : Fragment() {

    @JvmField var alarmDetails: AlarmDetails? = null

    val retainState: Boolean = true

    /**
     * Assigned in onViewCreated; reading it before then throws.
     */
    lateinit var alertDialog: DialogHolder

    private lateinit var binding: PagerOtherBaseBinding

    @JvmField var alarmSoundUri: String = ""

    /** The alarm plays a sound unless no ringtone (silent) was picked. */
    val alarmSoundEnabled: Boolean get() = alarmSoundUri.isNotEmpty()

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        binding.run {
            // binding is assigned in onCreateView, which runs before this, so it is initialized
            // here. The lifecycle owner lets bound observable data update the views.
            lifecycleOwner = this@RingtoneFragment
        }

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {

        // Any other request code, or a cancelled picker, leaves the sound unchanged.
        if (requestCode == 8230 && resultCode == Activity.RESULT_OK) {

            val uri: Uri? = if (data != null) {
                data.getParcelableExtra<Uri>(RingtoneManager.EXTRA_RINGTONE_PICKED_URI)
            } else {
                null
            }

            if (uri != null) {
                alarmSoundUri = uri.toString()
                with(requireView()) {
                    findViewById<TextView>(R.id.tv_pager_other_sound_content).apply {
                        val ctx = requireActivity()
                        text = if (uri.toString().isEmpty()) {
                            ctx.getString(R.string.silent)
                        } else {
                            // RingtoneManager.getRingtone can return null. The resulting
                            // NullPointerException falls back to the silent label, while
                            // alarmSoundUri keeps the URI.
                            try {
                                RingtoneManager.getRingtone(ctx, uri).getTitle(ctx)
                            } catch (e: NullPointerException) {
                                ctx.getString(R.string.silent)
                            }
                        }
                    }
                }
            } else {
                // The picker returns no URI when silent is chosen, and the empty string makes
                // alarmSoundEnabled false.
                with(requireView()) {
                    findViewById<TextView>(R.id.tv_pager_other_sound_content).apply {
                        text = getString(R.string.silent)
                    }
                }
                alarmSoundUri = ""
            }

        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = DataBindingUtil.inflate(inflater, R.layout.pager_vib_sound, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Built here because DialogHolder inflates with the fragment's view as parent and needs
        // the activity.
        alertDialog = DialogHolder()

        with(view) {

            findViewById<LinearLayout>(R.id.view_pager_other_sound)
                .apply {
                    // Both rows use the same listener class, told apart by the first argument: 0
                    // for sound, 1 for vibration.
                    setOnClickListener(RingtonePickerClickListener(0, this@RingtoneFragment))
                }
            findViewById<LinearLayout>(R.id.view_pager_other_vibration)
                .apply {
                    setOnClickListener(RingtonePickerClickListener(1, this@RingtoneFragment))
                }
        }
    }

    /** The view with this id in the fragment's view. */
    fun findCachedView(id: Int): View? = view?.findViewById(id)

    fun getSelectedVibration(): Int {

        // selectedId is -1 until a radio button is checked, and that or any unknown id gives
        // DISABLED. For example, the short button gives VibrationPattern.SHORT.value.
        return when (alertDialog.selectedId) {
            R.id.btn_radio_vib_none -> VibrationPattern.NONE
            R.id.btn_radio_vib_short -> VibrationPattern.SHORT
            R.id.btn_radio_vib_med -> VibrationPattern.MEDIUM
            R.id.btn_radio_vib_long -> VibrationPattern.LONG
            else -> VibrationPattern.DISABLED
        }.value
    }

    fun isVibrationEnabled(): Boolean {
        // Only the none button counts as off, so -1 (nothing checked yet) reads as enabled.
        return alertDialog.selectedId != R.id.btn_radio_vib_none
    }

    inner class DialogHolder {

        @JvmField val fragment: RingtoneFragment = this@RingtoneFragment

        private val layout: View = layoutInflater
            .run {
                // The parent supplies only layout parameters, and false keeps the layout out of
                // the fragment's view so the dialog can host it. The fragment's root must be a
                // ViewGroup for the cast.
                this.inflate(R.layout.view_vib_selection, view as ViewGroup, false)
            }

        val radioGroup: RadioGroup = layout
            .findViewById(R.id.rg_vibration)

        private var builder = AlertDialog.Builder(requireActivity())

        /**
         * The test button has no listener and only closes the dialog; confirming runs
         * VibrationConfirmListener.
         */
        @JvmField val alertDialog = builder.setView(layout)
            .setNegativeButton(R.string.test, null)
            .setPositiveButton(android.R.string.yes, VibrationConfirmListener(this))
            .create()
            .apply {
                setCanceledOnTouchOutside(false)

            }

        @JvmField val audioManager = (requireActivity().getSystemService(Context.AUDIO_SERVICE) as AudioManager)

        init {
            radioGroup.setOnCheckedChangeListener(VibrationPreviewListener(this))
        }

        var selectedId: Int = -1

        fun selectCurrentVibration() {
            // The local shadows the property, and selectedId changes only through the preview
            // listener that check triggers. A null alarmDetails or an unknown pattern selects
            // none.
            val selectedId = when (fragment.alarmDetails?.vibrationPatternId) {
                VibrationPattern.NONE.value -> R.id.btn_radio_vib_none
                VibrationPattern.SHORT.value -> R.id.btn_radio_vib_short
                VibrationPattern.MEDIUM.value -> R.id.btn_radio_vib_med
                VibrationPattern.LONG.value -> R.id.btn_radio_vib_long
                else -> R.id.btn_radio_vib_none
            }
            // If this id is already checked, RadioGroup.check fires no listener, so selectedId
            // stays as it was.
            radioGroup.check(selectedId)
        }


    }
}
