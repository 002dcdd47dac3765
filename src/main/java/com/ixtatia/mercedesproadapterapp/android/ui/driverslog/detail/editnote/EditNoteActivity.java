/*
 * A screen for editing one trip text field, started through createIntent, which supplies the
 * headline, the hint and the current value as extras. Every typed line break is stripped at once,
 * and the text shows 140 minus the current length as the remaining count. Save returns the text as
 * an OK result, while cancel or back leaves the cancelled result set in onCreate.
 * EditNotePresenter only supplies the headline.
 */
package com.ixtatia.mercedesproadapterapp.android.ui.driverslog.detail.editnote;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixtatia.mercedesproadapterapp.android.R;
import com.ixtatia.mercedesproadapterapp.android.app.AppComponent;
import com.ixtatia.mercedesproadapterapp.android.app.manager.appstate.AppStateManager;
import com.ixtatia.mercedesproadapterapp.android.ui.common.mvp.GenericActivity;

import net.grandcentrix.thirtyinch.TiPresenter;

import rx.android.schedulers.AndroidSchedulers;

/**
 * Defines the view layout for editing the trip note.
 */
public class EditNoteActivity extends GenericActivity implements EditNoteView {

    @BindView(R.id.free_character_count)
    TextView characterCountTextView;
    @BindView(R.id.edit_text)
    EditText editText;
    @BindView(R.id.toolbarCancelTextView)
    TextView toolbarCancelButton;
    @BindView(R.id.toolbarSaveButton)
    Button toolbarSaveButton;
    @BindView(R.id.toolbarTitleTextView)
    TextView toolbarTitleTextView;
    /**
     * Used only for the counter: 12 typed characters display 128.
     */
    private final int maxLength = 140;
    private String currentValue;
    private int hintResId;

    public EditNoteActivity() {
    }

    @Override
    @NonNull
    public TiPresenter providePresenter() {
        // Extras must be present, so the activity has to be started with an intent from
        // createIntent.
        Bundle extras = getIntent().getExtras();
        return new EditNotePresenter(AndroidSchedulers.mainThread(), extras.getInt("P_HEADLINE_RES_ID"));
    }

    /**
     * The extra keys written here are the same keys read in providePresenter and onCreate.
     */
    public static Intent createIntent(@NonNull Context context, @StringRes int headlineResId, @StringRes int hintResId, String currentValue) {
        Intent intent = new Intent(context, EditNoteActivity.class);
        intent.putExtra("P_HEADLINE_RES_ID", headlineResId);
        intent.putExtra("P_TEXT_HINT_RES_ID", hintResId);
        intent.putExtra("P_CURRENT_VALUE", currentValue);
        return intent;
    }

    @Override
    @NonNull
    public final AppStateManager.ActivityType getActivityType() {
        return AppStateManager.ActivityType.REGULAR;
    }

    @Override
    public final void initComponent(@NonNull AppComponent appEvent) {
    }

    @Override
    public void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_edit_note);
        currentValue = getIntent().getExtras().getString("P_CURRENT_VALUE");
        hintResId = getIntent().getExtras().getInt("P_TEXT_HINT_RES_ID");
        // Binding must come before the listener and text setup below, since those use the bound
        // fields.
        ButterKnife.bind(this);
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public final void onTextChanged(CharSequence sequence, int start, int before, int count) {
            }

            @Override
            public final void beforeTextChanged(CharSequence sequence, int start, int count, int after) {
            }

            @Override
            public final void afterTextChanged(Editable editable) {
                // strip line breaks, then show the remaining character budget
                int length = editable.length();
                // Walks from the last character to the first, removing each line break. Taking the
                // minimum with the current length keeps the index valid after a removal. For
                // "ab\n\n", the loop removes index 3, then index 2, and then checks "b" and "a".
                while (length > 0) {
                    if (editable.subSequence(length - 1, length).toString().equals("\n")) {
                        // Editing the Editable inside afterTextChanged calls this listener again.
                        // That nested pass finds no line breaks and only refreshes the counter.
                        editable.replace(length - 1, length, "");
                    }
                    length = Math.min(length - 1, editable.length());
                }
                characterCountTextView.setText(Integer.toString(maxLength - editable.length()));
            }
        });
        // Finishes without calling setResult, so the caller receives the cancelled result set at
        // the end of onCreate.
        toolbarCancelButton.setOnClickListener(view -> ((EditNoteView) ((EditNotePresenter) EditNoteActivity.this.getPresenter()).getView()).finish());
        toolbarSaveButton.setOnClickListener(view -> {
            EditNotePresenter presenter = (EditNotePresenter) EditNoteActivity.this.getPresenter();
            String text = EditNoteActivity.this.editText.getText().toString();
            ((EditNoteView) presenter.getView()).returnResult(text);
        });
        editText.setHint(hintResId);
        // If the current value is the placeholder string, the field stays empty so the hint shows.
        // Otherwise the value is loaded with the cursor at its end.
        if (!currentValue.equals(this.getString(R.string.tripDetailNoValuePlaceHolder))) {
            editText.setText(currentValue);
            editText.setSelection(editText.getText().length());
        }
        // 0 is RESULT_CANCELED, so leaving by back or cancel reports no edit until returnResult
        // replaces it.
        setResult(0);
    }

    @Override
    public final void showHeadline(@StringRes int titleResId) {
        toolbarTitleTextView.setText(titleResId);
    }

    @Override
    public final void returnResult(String text) {
        Intent intent = new Intent();
        intent.putExtra("P_RESULT_TEXT", text);
        // -1 is RESULT_OK, the only result code TripDetailPresenter acts on. The text travels
        // under "P_RESULT_TEXT".
        setResult(-1, intent);
        finish();
    }
}
