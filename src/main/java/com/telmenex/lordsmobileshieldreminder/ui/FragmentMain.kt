/*
 * Runs the app's main screen: it inflates a data-bound layout, builds a view model lazily from the
 * alarm and castle DAOs, loads a banner ad, and feeds the view model's alarm and castle lists and
 * the motion view's event streams to observers. On every resume it refreshes the toolbar menu, the
 * permanent-notification switch and a permission banner. checkPermissions checks needs in a fixed
 * priority: overlay first, then this app's battery exemption, then the exemption for the
 * PKG_NAME_LORDS package. The first unmet need sets the banner's text and click handler.
 * CastleEditor owns an edit dialog and a delete confirmation. It must be created in onViewCreated
 * before getCastleEditor or any show() call reads it.
 */
package com.telmenex.lordsmobileshieldreminder.ui

import android.app.AlertDialog
import android.content.ComponentName
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.PowerManager
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ImageButton
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.appcompat.widget.Toolbar
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.preference.PreferenceManager
import com.telmenex.lordsmobileshieldreminder.R
import app.databinding.ViewIds
import app.consent.ConsentManager
import app.alarm.control.ShieldExpiryCheck
import app.castle.data.CastleDetails
import app.alarm.data.AlarmRepo
import app.databinding2.MainFragmentBinding
import app.notification.perm.PermNotifications
import com.telmenex.lordsmobileshieldreminder.other.bindView
import com.telmenex.lordsmobileshieldreminder.room.AlarmDatabase
import com.telmenex.lordsmobileshieldreminder.room.castle.DatabaseCastles
import com.telmenex.lordsmobileshieldreminder.services.NotificationListener
import app.shield.motion.listeners.ConfirmClickListener
import app.shield.motion.listeners.ConfirmClickListener as LordsClickListener
import app.shield.motion.listeners.ResetClickListener
import app.shield.motion.listeners.permissionHidePreM
import com.telmenex.lordsmobileshieldreminder.ui.motion.ViewMotionMain
import app.shield.viewmodel.ShieldViewModel as OverViewViewModel
import app.shield.viewmodel.ShieldViewModelFactory
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import kotlinx.coroutines.launch
import app.alarm.view.*
import app.alarm.view.HideKeyboardListener as CloseClickListener
import unnamed.CastleNavClickListener

class FragmentMain : Fragment() {

    /**
     * Assigned in onCreateView; reading it before then throws
     * UninitializedPropertyAccessException, which is why onActivityCreated, running later, is
     * where it is used.
     */
    lateinit var binding: MainFragmentBinding
    /**
     * Request code that PermissionCallback kind 0 passes to startActivityForResult when it opens
     * the overlay settings screen.
     */
    val overlayRequestCode = 1252

    /**
     * Resolved through bindView, so it can only be read once the fragment's view exists, as in
     * onResume and onViewCreated.
     */
    val toolbar: Toolbar by bindView(R.id.toolbar)

    /**
     * Set in onViewCreated, because CastleEditor's init inflates its layout against the fragment's
     * view, which does not exist earlier.
     */
    lateinit var alertDialogCastleEditor: CastleEditor

    /**
     * Built only on the first viewModel access, so an activity must be attached by then; it passes
     * the application plus the alarm and castle DAOs taken from their database singletons.
     */
    private val viewModelFactory by lazy {
        ShieldViewModelFactory(
            requireActivity().application,
            AlarmDatabase.getInstance(activity?.applicationContext!!).alarmDao(),
            DatabaseCastles.getInstance(requireActivity()).castleDao()
        )
    }

    /**
     * Scoped to this fragment's ViewModelStore, so repeated reads and recreated views get the same
     * view model instance while the store lives.
     */
    val viewModel: OverViewViewModel by lazy {
        ViewModelProvider(this, viewModelFactory).get(OverViewViewModel::class.java)
    }

    companion object {
        /**
         * Package whose install state and battery-optimization exemption checkPermissions tests in
         * its third branch.
         */
        private const val PKG_NAME_LORDS = "com.igg.android.lordsmobile"

        /**
         * Static accessors on the companion, so Java code can reach the editor and the view model
         * of a given fragment.
         */
        @JvmStatic
        fun getCastleEditor(fragment: FragmentMain) = fragment.alertDialogCastleEditor

        @JvmStatic
        fun getViewModelOf(fragment: FragmentMain) = fragment.viewModel
    }

    /** The view with this id in the fragment's view. */
    fun findViewCached(id: Int): View = requireView().findViewById(id)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?, savedInstanceState: Bundle?
    ): View {

        // attachToParent is false because the fragment manager adds the returned root to the
        // container itself.
        binding = DataBindingUtil.inflate(
            inflater, R.layout.fragment_main, container, false
        )
        return binding.root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Gives layout expressions a reference to this fragment; the lifecycle owner lets
        // LiveData-bound expressions update while the fragment is active.
        binding.setFragment(this)
        binding.lifecycleOwner = this

        // The ad request comes from ConsentManager, so the banner loads according to whatever
        // consent state it holds.
        val adRequest: AdRequest = ConsentManager.instance.buildAdRequest()
        val adView: AdView = requireView().findViewById(ViewIds.ad_banner)
        adView.loadAd(adRequest)

        // Observers use viewLifecycleOwner, so they are dropped when the view is destroyed and
        // re-registered when it is rebuilt.
        viewModel.alarms.observe(viewLifecycleOwner, AlarmListDiffObserver(this))

        viewModel.castles.observe(viewLifecycleOwner, CastleListObserver(this))

        // The first argument of MotionEventObserver selects the reaction: 0 for the create-castle
        // stream, 1 for hide-keyboard, 2 for open-edit-castle.
        requireView().findViewById<ViewMotionMain>(ViewIds.view_main_motion).getCreateNewCastle().observe(viewLifecycleOwner, MotionEventObserver(0, this))

        requireView().findViewById<ViewMotionMain>(ViewIds.view_main_motion).getHideKeyboard().observe(viewLifecycleOwner, MotionEventObserver(1, this))

        requireView().findViewById<ViewMotionMain>(ViewIds.view_main_motion).getOpenEditCastle().observe(viewLifecycleOwner, MotionEventObserver(2, this))

        requireView().findViewById<ViewMotionMain>(ViewIds.view_main_motion).getEditAlarmDetails().observe(viewLifecycleOwner, AlarmDetailsObserver(this))
    }

    override fun onResume() {
        super.onResume()

        // Re-posts the permanent notification on each resume. Below, the notification-reader menu
        // item is shown only if the enabled_notification_listeners secure setting contains this
        // app's NotificationListener component; a null setting gives false.
        PermNotifications.showPermNotification(requireActivity())

        /** If necessary hide the menu if permission is not granted */
        toolbar.menu.findItem(R.id.menu_notif_reader_access).isVisible =
            Settings.Secure.getString(requireActivity().contentResolver, "enabled_notification_listeners")
                ?.contains(ComponentName(requireActivity(), NotificationListener::class.java).flattenToString())
                ?: false

        val preferences = PreferenceManager.getDefaultSharedPreferences(requireActivity())

        // When the VIP flag is set, the banner shrinks to one pixel tall and becomes invisible; if
        // the key is absent, the default false keeps the ad showing.
        if (preferences.getBoolean("is_vip_key", false)) {
            timber.Timber.i("is VIP")
            requireView().findViewById<AdView>(ViewIds.ad_banner).layoutParams.height = 1
            requireView().findViewById<AdView>(ViewIds.ad_banner).visibility = View.INVISIBLE
        }

        val motionMain = requireView().findViewById<ViewMotionMain>(ViewIds.view_main_motion)

        // The switch defaults to on and the castle index to 0 when the preferences have never been
        // written.
        motionMain.findCachedView<SwitchCompat>(ViewIds.switch_perm_notification).isChecked = PreferenceManager.getDefaultSharedPreferences(motionMain.context).getBoolean("perm_notif_is_on_key", true)
        motionMain.currentCastleIndex = PreferenceManager.getDefaultSharedPreferences(motionMain.context).getInt("perm_notif_castle_position", 0)

        // The purchase button is hidden and stripped of its background and text on every resume.
        motionMain.findCachedView<Button>(ViewIds.btn_purchase).apply {
            visibility = View.INVISIBLE
            background = null
            text = ""
        }

        // Runs last, so the banner reflects any permission granted while the user was in a
        // settings screen.
        checkPermissions()
    }

    /**
     * Only the first unmet condition in the chain is shown. Below API 23 the banner is hidden
     * instead, from a coroutine in the activity's lifecycleScope.
     */
    fun checkPermissions() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            val pm: PackageManager = requireContext().packageManager
            // getPackageInfo throws when the package is absent, which the catch turns into false;
            // an installed package with no launch intent also counts as not installed.
            val app_installed: Boolean = try {
                pm.getPackageInfo(PKG_NAME_LORDS, PackageManager.GET_ACTIVITIES)
                val isEnabled = pm.getLaunchIntentForPackage(PKG_NAME_LORDS) != null
                isEnabled
            } catch (e: java.lang.Exception) {
                false
            }


            /** Our Main View */
            val motionMain = requireView().findViewById<ViewMotionMain>(ViewIds.view_main_motion)

            /** Power Manager for the device */
            val powerManager = requireActivity().getSystemService(PowerManager::class.java)

            // Overlay branch: the title text is only rewritten when it differs from the overlay
            // string, and a tap runs PermissionCallback kind 0.
            if (!Settings.canDrawOverlays(requireActivity())) {
                timber.Timber.i("Overlay permission needed")
                timber.Timber.i("permissionOverlays")
                motionMain.findCachedView<TextView>(ViewIds.tv_permissions_title).setOnClickListener(ConfirmClickListener(PermissionCallback(0, this)))
                if (motionMain.resources.getString(R.string.tv_overlay_title) != (motionMain.findCachedView<TextView>(ViewIds.tv_permissions_title)).text) {
                    (motionMain.findCachedView<TextView>(ViewIds.tv_permissions_title)).text = motionMain.resources.getString(R.string.tv_overlay_title)
                }
                motionMain.showPermissionBanner()
            } else if (!powerManager.isIgnoringBatteryOptimizations("com.telmenex.lordsmobileshieldreminder")) {
                timber.Timber.i("battery optimization permission needed")

                // Battery branch for this app: a tap runs PermissionCallback kind 1, and on a text
                // change the title is also made visible and clickable.
                motionMain.findCachedView<TextView>(ViewIds.tv_permissions_title).setOnClickListener(ResetClickListener(PermissionCallback(1, this)))

                if (motionMain.resources.getString(R.string.tv_battery_optimization_title) != (motionMain.findCachedView<TextView>(ViewIds.tv_permissions_title)).text) {
                    (motionMain.findCachedView<TextView>(ViewIds.tv_permissions_title)).visibility = View.VISIBLE
                    (motionMain.findCachedView<TextView>(ViewIds.tv_permissions_title)).text =
                        motionMain.resources.getString(R.string.tv_battery_optimization_title)
                    (motionMain.findCachedView<TextView>(ViewIds.tv_permissions_title)).isClickable = true
                }
                motionMain.showPermissionBanner()
            } else if (app_installed && !powerManager.isIgnoringBatteryOptimizations(PKG_NAME_LORDS)) {
                timber.Timber.i("Battery optimisation for lords permission needed")
                // The decision comes back asynchronously through ShieldExpiryCheck, and the result
                // is cast to Boolean. If true, the banner points to OpenExemptAppsHelp; if false,
                // it is hidden.
                AlarmRepo.getAlarms(requireActivity(), ShieldExpiryCheck { results ->
                    if (results as Boolean) {
                        timber.Timber.i("Battery optimisation for lords permission needed & using special function")
                        motionMain.findCachedView<TextView>(ViewIds.tv_permissions_title).setOnClickListener(LordsClickListener(OpenExemptAppsHelp(this@FragmentMain)))
                        val tvPermissionsTitle = motionMain.resources.getString(R.string.tv_battery_optimization_title_lords)
                        ((motionMain.findCachedView<TextView>(ViewIds.tv_permissions_title)).let {
                            if (tvPermissionsTitle != it.text) {
                                // The banner is hidden while its title changes and is shown again
                                // at the end of this branch.
                                motionMain.hidePermissionBanner()
                                (motionMain.findCachedView<TextView>(ViewIds.tv_permissions_title)).visibility = View.VISIBLE
                                (motionMain.findCachedView<TextView>(ViewIds.tv_permissions_title)).text = motionMain.resources.getString(R.string.tv_battery_optimization_title_lords)
                            }
                        })
                        motionMain.showPermissionBanner()
                    } else {
                        timber.Timber.i("Battery optimisation for lords permission needed & not using special function")
                        motionMain.hidePermissionBanner()
                    }
                })
            } else {
                timber.Timber.i("Hide permissions")
                // Every check passed, so nothing needs to be asked.
                motionMain.hidePermissionBanner()
            }
        } else {
            /** Lollipop or older therefore no need to check run time permissions */
            val motion = requireView().findViewById<ViewMotionMain>(ViewIds.view_main_motion)

            (motion.context as ActivityMain).lifecycleScope.launch {
                // The cast to ActivityMain throws ClassCastException if the view's context is any
                // other type.
                motion.permissionHidePreM()
            }
        }

    }

    /** This class opens the necessary ACTION intent */
    class PermissionCallback(private val kind: Int, private val target: Any) : () -> Unit {
        /**
         * kind 0 opens the overlay permission screen for a result. kind 1 asks to exempt this app
         * from battery optimization, using a URI such as
         * "package:com.telmenex.lordsmobileshieldreminder". Any other kind does nothing, and
         * target must be a FragmentMain.
         */
        override fun invoke() {
            when (kind) {
                0 -> {
                    // The overlay setting exists from API 23.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        // Ask for permission to draw over other apps
                        target as FragmentMain
                        target.startActivityForResult(
                            Intent(
                                Settings.ACTION_MANAGE_OVERLAY_PERMISSION
                            ), target.overlayRequestCode
                        )
                    }
                }
                1 -> {
                    // Ask the system to exempt this app from battery optimization
                    val app = "package:" + (target as FragmentMain).requireContext().packageName
                    val request = Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS, Uri.parse(app))
                    target.startActivity(request)
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Created before anything else in this method, since the motion view's events and
        // getCastleEditor expect the editor to exist.
        alertDialogCastleEditor = CastleEditor()

        // Registers the no-op listener, so a reset from the motion view triggers nothing here.
        requireView().findViewById<ViewMotionMain>(ViewIds.view_main_motion).setResetCallback(EmptyMotionListener())

        toolbar.apply {
            // Only portrait shows the app name; landscape and undefined orientations get an empty
            // title.
            title = when (this@FragmentMain.resources.configuration.orientation) {
                Configuration.ORIENTATION_PORTRAIT -> getString(R.string.toolbar_name)
                Configuration.ORIENTATION_LANDSCAPE -> ""
                else -> ""
            }
            // Raised above sibling views so overlapping layout content does not cover it.
            bringToFront()
            inflateMenu(R.menu.menu)
        }

        toolbar.menu.apply {
            // The share text is the description and the URL joined by a single space.
            val sendIntent = Intent()
            sendIntent.action = Intent.ACTION_SEND
            sendIntent.type = "text/plain"
            val sendActionView = findItem(R.id.menu_share)
            val sendText = getString(R.string.share_description) + " " + getString(R.string.share_url)
            sendIntent.putExtra(Intent.EXTRA_TEXT, sendText)

            val email = listOf("support@feedback.example")
            val emailIntent = Intent(Intent.ACTION_SENDTO)
            emailIntent.data = Uri.parse("mailto:") // only email apps should handle this
            // EXTRA_EMAIL expects a String array, hence the conversion from the list.
            emailIntent.putExtra(Intent.EXTRA_EMAIL, email.toTypedArray())
            emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Shield Reminder Feedback")

            // The consent item appears only for non-VIP users whose consent information reports an
            // EEA or unknown location; a null consentInformation leaves it hidden.
            if (!PreferenceManager.getDefaultSharedPreferences(requireActivity()).getBoolean("is_vip_key", false) && (ConsentManager.consentInformation?.isRequestLocationInEeaOrUnknown() ?: false)) {
                findItem(R.id.menu_consent).isVisible = true
            }

            // Both prepared intents go to the menu listener, which launches them on item clicks.
            toolbar.setOnMenuItemClickListener(ToolbarMenuListener(this@FragmentMain, sendIntent, emailIntent))
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * No-op callback, so resets from the motion view have no effect here.
     */
    class EmptyMotionListener : ViewMotionMain.ResetCallback {
        override fun onReset() {

        }
    }

    /**
     * Inner class tied to one fragment: one editor dialog and one delete dialog are built once in
     * init and reused on every show().
     */
    inner class CastleEditor {
        @JvmField val fragment = this@FragmentMain
        lateinit var _alertDialog: AlertDialog
        private lateinit var layout: View
        lateinit var etName: EditText
        lateinit var btnPrevious: ImageButton
        lateinit var btnNext: ImageButton
        lateinit var btnDelete: Button
        @JvmField val deleteDialog: DeleteConfirmDialog
        /**
         * Alpha values for the navigation buttons: half opacity when disabled, full when enabled.
         */
        @JvmField val disabledAlpha = .5f
        @JvmField val enabledAlpha = 1f
        /**
         * Refreshed from the motion view on each show(), so they describe the castle displayed
         * when the dialog was last opened.
         */
        @JvmField var selectedCastle: CastleDetails? = null
        @JvmField var selectedPosition : Int = 0
        @JvmField var isEditing = false

        /**
         * The title is formatted once in init with selectedCastle's name at that moment. Close
         * dismisses with no listener, and Delete runs DeleteCastleClickListener.
         */
        inner class DeleteConfirmDialog {
            @JvmField val castleEditor = this@CastleEditor
            @JvmField val alertDialog: AlertDialog

            init {
                val builder : AlertDialog.Builder = AlertDialog.Builder(requireActivity())
                builder.apply {
                    setTitle(resources.getString(R.string.alert_box_delete_title, selectedCastle?.castleName))
                    setPositiveButton(R.string.close, null)
                    setNegativeButton(R.string.delete, DeleteCastleClickListener(this@DeleteConfirmDialog))
                }
                alertDialog = builder.create()
            }

        }

        /**
         * Reads the current selection, opens the dialog, then sets the name and the navigation
         * button states for that position.
         */
        fun show() {
            _alertDialog.apply {
                btnDelete.visibility = View.VISIBLE
                etName.hint = ""

                // The motion view holds the selection; the editor copies it so its listeners act
                // on the same castle.
                selectedPosition = requireView().findViewById<ViewMotionMain>(ViewIds.view_main_motion).getCurrentCastleSelection()
                selectedCastle = requireView().findViewById<ViewMotionMain>(ViewIds.view_main_motion).getCurrentCastle()

                // Inside apply this resolves to AlertDialog.show() on _alertDialog, not a
                // recursive call to the editor's own show().
                show()

                // A null castle leaves the field empty.
                etName.setText(selectedCastle?.castleName ?: "")

                // At position 0 there is no previous castle, so the back button is dimmed and
                // disabled.
                if (selectedPosition == 0) {
                    btnPrevious.alpha = disabledAlpha
                    btnPrevious.isEnabled = false
                } else {
                    btnPrevious.alpha = enabledAlpha
                    btnPrevious.isEnabled = true
                }

                // With three castles this is 2; a null list gives 0. At the last position the next
                // button shows an add icon instead of a chevron, and it stays enabled either way.
                val lastCastleIndex = viewModel.castles.value?.let { it.size - 1 } ?: 0
                if (selectedPosition == lastCastleIndex) {
                    btnNext.setImageResource(R.drawable.ic_add_black)
                } else {
                    btnNext.setImageResource(R.drawable.ic_chevron_right_black)
                }
                btnNext.apply {
                    isEnabled = true
                    alpha = enabledAlpha
                }

            }
        }

        /**
         * The layout is inflated with the fragment view as parent for layout parameters but not
         * attached, and the dialog then hosts it.
         */
        init {
            val builder : AlertDialog.Builder = AlertDialog.Builder(requireActivity())

            val inflater = layoutInflater

            layout = inflater.inflate(R.layout.view_castle_management, (view as ViewGroup), false)

            etName = layout.findViewById(R.id.castle_editor_et_castle_name) as EditText
            btnPrevious = layout.findViewById(R.id.castle_editor_btn_castle_previous )
            btnNext = layout.findViewById(R.id.castle_editor_btn_castle_next )
            btnDelete = layout.findViewById(R.id.castle_editor_btn_delete )
            etName.onFocusChangeListener = DialogFocusListener(this@CastleEditor)

            builder.apply {
                setView(layout)
                setNegativeButton(R.string.close, CloseClickListener(this@CastleEditor))
                setPositiveButton(R.string.save, CastleNameDialogListener(this@CastleEditor))
            }
            _alertDialog = builder.create()
            // A tap outside the dialog does not close it; only Close or Save end it.
            _alertDialog.setCanceledOnTouchOutside(false)


            // CastleNavClickListener kinds: 0 for next or add, 1 for previous, 2 for delete.
            btnNext.setOnClickListener(CastleNavClickListener( 0,this@CastleEditor))
            btnPrevious.setOnClickListener(CastleNavClickListener( 1,this@CastleEditor))
            btnDelete.setOnClickListener(CastleNavClickListener( 2,this@CastleEditor))

            // Built last, after the views and fields it may read are assigned.
            deleteDialog = DeleteConfirmDialog()
        }
    }

}
