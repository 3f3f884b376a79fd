/*
 * Drives the castle editor's step and delete buttons. Stepping moves CastleEditor.selectedPosition
 * through the view model's castles list, then refills the name field, swaps the next button's icon
 * and sets each button's enabled state and alpha to match the new position. One slot past the last
 * castle is a new-castle entry: isEditing is set, the name is cleared and given a hint, and next
 * and delete are disabled. selectedCastle is kept in step with real positions, and the delete
 * dialog takes its title from it.
 */
package unnamed;

import android.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;

import androidx.fragment.app.Fragment;

import com.telmenex.lordsmobileshieldreminder.R;
import com.telmenex.lordsmobileshieldreminder.ui.FragmentMain;
import com.telmenex.lordsmobileshieldreminder.ui.FragmentMain.CastleEditor;

import app.castle.data.CastleDetails;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

// Castle editor buttons: 0 = next castle, 1 = previous castle, 2 = delete confirmation
public final class CastleNavClickListener implements View.OnClickListener {

    /**
     * Button code; only 0, 1 and 2 are handled.
     */
    public final int type;
    /**
     * Cast to CastleEditor on every click, so it must be one.
     */
    public final Object target;

    @Override
    public final void onClick(View view) {
        // Fallback text for the name field, used whenever the castles list, the castle at the
        // position or its castleName is null.
        String name = " ";
        // Stays null when the castles list value is null, which then clears selectedCastle.
        CastleDetails selected = null;
        switch (this.type) {
            case 2: {
                // The dialog and editor are both reached through the editor's deleteDialog; the
                // castle name is the single format argument of alert_box_delete_title, and is null
                // when no castle is selected.
                CastleEditor.DeleteConfirmDialog deleteDialog = ((CastleEditor) this.target).deleteDialog;
                AlertDialog alertDialog = deleteDialog.alertDialog;
                CastleEditor castleEditor = deleteDialog.castleEditor;
                Fragment fragment = castleEditor.fragment;
                Object[] titleArgs = new Object[1];
                CastleDetails selectedCastle = castleEditor.selectedCastle;

                String title;
                if (selectedCastle != null) {
                    title = selectedCastle.castleName;
                } else {
                    title = null;
                }
                titleArgs[0] = title;
                alertDialog.setTitle(fragment.requireContext().getString(R.string.alert_box_delete_title, titleArgs));
                deleteDialog.alertDialog.show();
                break;
            }
            // Decrements first, so every check below sees the new position.
            case 1: {
                ((CastleEditor) this.target).selectedPosition--;
                // Stepping back always lands on an existing castle, so the new-castle entry ends.
                ((CastleEditor) this.target).isEditing = false;
                EditText etName = ((CastleEditor) this.target).etName;
                // If etName is unset the Kotlin helper throws naming it; btnPrevious and btnNext
                // are guarded the same way.
                if (etName != null) {
                    etName.setHint("");
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("etName");
                    throw null;
                }
                CastleEditor editor = (CastleEditor) this.target;
                int selectedPosition = editor.selectedPosition;
                ImageButton btnPrevious = editor.btnPrevious;
                if (btnPrevious == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("btnPrevious");
                    throw null;
                }
                ImageButton previousButton;
                float alpha;
                // At position 0 there is no earlier castle, so previous is disabled and dimmed
                // with disabledAlpha; any other position enables it at enabledAlpha.
                if (selectedPosition == 0) {
                    btnPrevious.setEnabled(false);
                    previousButton = ((CastleEditor) this.target).getBtnPrevious();
                    alpha = ((CastleEditor) this.target).disabledAlpha;
                } else {
                    btnPrevious.setEnabled(true);
                    previousButton = ((CastleEditor) this.target).getBtnPrevious();
                    alpha = ((CastleEditor) this.target).enabledAlpha;
                }
                previousButton.setAlpha(alpha);
                editor = (CastleEditor) this.target;
                selectedPosition = editor.selectedPosition;
                // The last index is size - 1, or 0 when the list value is null; three castles give
                // 2.
                List<CastleDetails> castles = FragmentMain.getViewModelOf(editor.fragment).castles.getValue();

                // Below the last index the next icon is a chevron; with three castles, stepping
                // back from 2 to 1 gives 1 < 2.
                if (selectedPosition < (castles != null ? castles.size() - 1 : 0)) {
                    EditText nameField = ((CastleEditor) this.target).getEtName();
                    List<CastleDetails> currentCastles = ((CastleEditor) this.target).fragment.getViewModel().castles.getValue();
                    if (currentCastles != null) {
                        CastleDetails castle = currentCastles.get(((CastleEditor) this.target).selectedPosition);
                        if (castle != null) {
                            String castleName = castle.castleName;
                            if (castleName != null) {
                                name = castleName;
                            }
                        }
                    }
                    nameField.setText(name);
                    ((CastleEditor) this.target).getEtName().setHint("");
                    ((CastleEditor) this.target).getBtnNext().setImageResource(R.drawable.ic_chevron_right_black);
                } else {
                    CastleEditor castleEditor = (CastleEditor) this.target;
                    selectedPosition = castleEditor.selectedPosition;
                    List<CastleDetails> currentCastles = castleEditor.fragment.getViewModel().castles.getValue();
                    int lastIndex = currentCastles != null ? currentCastles.size() - 1 : 0;
                    ImageButton nextButton = ((CastleEditor) this.target).getBtnNext();
                    EditText nameField;
                    // Landing exactly on the last castle, such as stepping back from the
                    // new-castle slot 3 to 2 with three castles, shows the add icon, since the
                    // next forward step opens the new-castle slot.
                    if (selectedPosition == lastIndex) {
                        nextButton.setImageResource(R.drawable.ic_add_black);
                        ((CastleEditor) this.target).getEtName().setHint("");
                        nameField = ((CastleEditor) this.target).getEtName();
                        List<CastleDetails> castleList = ((CastleEditor) this.target).fragment.getViewModel().castles.getValue();
                        if (castleList != null) {
                            CastleDetails castle = castleList.get(((CastleEditor) this.target).selectedPosition);
                            if (castle != null) {
                                String castleName = castle.castleName;
                                if (castleName != null) {
                                    name = castleName;
                                }
                            }
                        }
                    } else {
                        nextButton.setImageResource(R.drawable.ic_chevron_right_black);
                        nameField = ((CastleEditor) this.target).getEtName();
                        List<CastleDetails> castleList = ((CastleEditor) this.target).fragment.getViewModel().castles.getValue();
                        if (castleList != null) {
                            CastleDetails castle = castleList.get(((CastleEditor) this.target).selectedPosition);
                            if (castle != null) {
                                String castleName = castle.castleName;
                                if (castleName != null) {
                                    name = castleName;
                                }
                            }
                        }
                    }
                    nameField.setText(name);
                }

                ((CastleEditor) this.target).getBtnNext().setEnabled(true);
                ((CastleEditor) this.target).getBtnNext().setAlpha(((CastleEditor) this.target).enabledAlpha);
                ((CastleEditor) this.target).getBtnDelete().setEnabled(true);
                ((CastleEditor) this.target).getBtnDelete().setAlpha(((CastleEditor) this.target).enabledAlpha);
                // selectedCastle follows the new position, so a later delete click titles its
                // dialog with this castle; a null list value leaves it null.
                CastleEditor selectedEditor = (CastleEditor) this.target;
                List<CastleDetails> castleList = selectedEditor.fragment.getViewModel().castles.getValue();

                if (castleList != null) {
                    selected = castleList.get(((CastleEditor) this.target).selectedPosition);
                }

                selectedEditor.selectedCastle = selected;
                break;
            }
            // Increments first; the position may now be one past the last castle.
            case 0: {
                ((CastleEditor) this.target).selectedPosition++;
                EditText etName = ((CastleEditor) this.target).etName;

                if (etName != null) {
                    etName.setHint("");
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("etName");
                    throw null;
                }

                CastleEditor editor = (CastleEditor) this.target;
                int selectedPosition = editor.selectedPosition;
                List<CastleDetails> castles = FragmentMain.getViewModelOf(editor.fragment).castles.getValue();

                // Past the last index is the new-castle slot: with three castles, moving from 2 to
                // 3 gives 3 > 2; with a null list value the last index is 0, so position 1 already
                // counts.
                if (selectedPosition > (castles != null ? castles.size() - 1 : 0)) {
                    editor = (CastleEditor) this.target;
                    // isEditing is set only here; both paths that land on a real castle clear it.
                    editor.isEditing = true;
                    EditText nameField = editor.etName;
                    if (nameField != null) {
                        nameField.setText("");
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("etName");
                        throw null;
                    }

                    ((CastleEditor) this.target).getEtName().setHint(((CastleEditor) this.target).fragment.getString(R.string.new_castle));
                    ((CastleEditor) this.target).getBtnDelete().setEnabled(false);
                    ((CastleEditor) this.target).getBtnDelete().setAlpha(((CastleEditor) this.target).disabledAlpha);
                    ((CastleEditor) this.target).getBtnNext().setEnabled(false);
                    ((CastleEditor) this.target).getBtnNext().setAlpha(((CastleEditor) this.target).disabledAlpha);
                    ((CastleEditor) this.target).getBtnPrevious().setEnabled(true);
                    ((CastleEditor) this.target).getBtnPrevious().setAlpha(((CastleEditor) this.target).enabledAlpha);
                    // This break leaves selectedCastle at the castle it held before the step,
                    // since indexing the list at this position would be out of range.
                    break;
                } else {
                    editor = (CastleEditor) this.target;
                    selectedPosition = editor.selectedPosition;
                    List<CastleDetails> currentCastles = editor.fragment.getViewModel().castles.getValue();
                    CastleEditor selectedEditor;
                    List<CastleDetails> castleList;

                    // Landing on the last castle, such as 1 to 2 with three castles, shows the add
                    // icon; any earlier position shows the chevron. Both paths fill the name,
                    // enable all three buttons at enabledAlpha and set selectedCastle.
                    if (selectedPosition == (currentCastles != null ? currentCastles.size() - 1 : 0)) {
                        editor = (CastleEditor) this.target;
                        editor.isEditing = false;
                        ImageButton btnNext = editor.btnNext;
                        if (btnNext == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("btnNext");
                            throw null;
                        }
                        btnNext.setImageResource(R.drawable.ic_add_black);
                        EditText nameField = ((CastleEditor) this.target).getEtName();
                        List<CastleDetails> nameList = ((CastleEditor) this.target).fragment.getViewModel().castles.getValue();

                        if (nameList != null) {
                            CastleDetails castle = nameList.get(((CastleEditor) this.target).selectedPosition);
                            if (castle != null) {
                                String castleName = castle.castleName;
                                if (castleName != null) {
                                    name = castleName;
                                }
                            }
                        }

                        nameField.setText(name);
                        ((CastleEditor) this.target).getBtnNext().setEnabled(true);
                        ((CastleEditor) this.target).getBtnNext().setAlpha(((CastleEditor) this.target).enabledAlpha);
                        ((CastleEditor) this.target).getBtnPrevious().setEnabled(true);
                        ((CastleEditor) this.target).getBtnDelete().setEnabled(true);
                        ((CastleEditor) this.target).getBtnPrevious().setAlpha(((CastleEditor) this.target).enabledAlpha);
                        ((CastleEditor) this.target).getBtnDelete().setAlpha(((CastleEditor) this.target).enabledAlpha);
                        selectedEditor = (CastleEditor) this.target;
                        castleList = selectedEditor.fragment.getViewModel().castles.getValue();

                        if (castleList != null) {
                            selected = castleList.get(((CastleEditor) this.target).selectedPosition);
                        }
                    } else {
                        editor = (CastleEditor) this.target;
                        editor.isEditing = false;
                        ImageButton btnNext = editor.btnNext;
                        if (btnNext == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("btnNext");
                            throw null;
                        }
                        btnNext.setImageResource(R.drawable.ic_chevron_right_black);
                        EditText nameField = ((CastleEditor) this.target).getEtName();
                        List<CastleDetails> nameList = ((CastleEditor) this.target).fragment.getViewModel().castles.getValue();

                        if (nameList != null) {
                            CastleDetails castle = nameList.get(((CastleEditor) this.target).selectedPosition);
                            if (castle != null) {
                                String castleName = castle.castleName;
                                if (castleName != null) {
                                    name = castleName;
                                }
                            }
                        }

                        nameField.setText(name);
                        ((CastleEditor) this.target).getBtnNext().setEnabled(true);
                        ((CastleEditor) this.target).getBtnNext().setAlpha(((CastleEditor) this.target).enabledAlpha);
                        ((CastleEditor) this.target).getBtnPrevious().setEnabled(true);
                        ((CastleEditor) this.target).getBtnDelete().setEnabled(true);
                        ((CastleEditor) this.target).getBtnDelete().setAlpha(((CastleEditor) this.target).enabledAlpha);
                        ((CastleEditor) this.target).getBtnPrevious().setAlpha(((CastleEditor) this.target).enabledAlpha);
                        selectedEditor = (CastleEditor) this.target;
                        castleList = selectedEditor.fragment.getViewModel().castles.getValue();

                        if (castleList != null) {
                            selected = castleList.get(((CastleEditor) this.target).selectedPosition);
                        }
                    }

                    // On both in-range paths selectedCastle comes from the list; it is null only
                    // when the list value is null.
                    selectedEditor.selectedCastle = selected;
                    break;
                }
            }
            // Any other type throws a NullPointerException, because throwing null does that.
            default:
                throw null;
        }
    }

    /**
     * Stores the button code and the CastleEditor it acts on; neither is checked here, so a wrong
     * pair only fails at click time.
     */
    public CastleNavClickListener(int type, Object target) {
        this.type = type;
        this.target = target;
    }

}
