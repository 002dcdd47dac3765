package com.caltelix.cc.app.toolkit.caa.auth_management.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

/**
 * Activity which collects the authorisation code from an edit text.
 *
 * It uses the intent which is used to start it, to receive the following extras:
 *
 * - client_id
 * - redirect_uri
 *
 *
 * The Activity prepares a result Intent with the entered authorization code as the following extra:
 *
 *  - authorization_code
 *      the entered authorization code
 *
 * The entered authorization code will also be delivered for an empty text ("").
 *
 * The result will always indicate a valid result and no error, which means the error data will be null.
 *
 */
public class EditTextAuthorizationCodeActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);

        final EditText editText = new EditText(this);
        editText.setLayoutParams(layoutParams);
        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                // Soft keyboard actions deliver no key event.
                boolean collected = false;
                if (actionId == EditorInfo.IME_ACTION_SEARCH ||
                        actionId == EditorInfo.IME_ACTION_DONE ||
                        (keyEvent != null &&
                                keyEvent.getAction() == KeyEvent.ACTION_DOWN &&
                                keyEvent.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    if (keyEvent == null || !keyEvent.isShiftPressed()) {
                        collected = true;
                        returnAuthorizationCode(editText.getText().toString());
                    } else {
                        // the user is holding shift and pressing enter
                    }
                }
                return collected;
            }
        });

        setContentView(editText);
    }


    @Override
    protected void onResume() {
        super.onResume();

        // Get intent data
        Intent callingIntent = getIntent();

        final String clientId = callingIntent.getStringExtra(ActivityAuthorizationCodeCollector.EXTRA_CLIENT_ID);
        final String redirectUri = callingIntent.getStringExtra(ActivityAuthorizationCodeCollector.EXTRA_REDIRECT_URI);

    }

    private void returnAuthorizationCode(String authorizationCode) {

        Intent resultIntent = new Intent("");
        resultIntent.putExtra(ActivityAuthorizationCodeCollector.EXTRA_AUTHORIZATION_CODE, authorizationCode);

        setResult(RESULT_OK, resultIntent);
        finish();
    }
}
