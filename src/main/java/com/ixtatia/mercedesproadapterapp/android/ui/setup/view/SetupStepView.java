/*
 * Draws one numbered step of a setup wizard as a compound view. It holds a title, a bullet icon
 * picked from the step number and state, a body text, an optional button and info icon, a check
 * mark and a progress bar. Callers set texts (as Strings or string resources), click listeners and
 * the step number, then call applyState. applyState hides every optional part and then shows only
 * what the given WizardViewState needs. The text and mode setters only store values, so their
 * changes appear on the next applyState; setStep refreshes the bullet icon at once.
 */
package com.ixtatia.mercedesproadapterapp.android.ui.setup.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.ColorRes;
import android.support.annotation.StringRes;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixtatia.mercedesproadapterapp.android.R;
import com.ixtatia.mercedesproadapterapp.android.ui.common.utils.StringUtils2;
import com.ixtatia.mercedesproadapterapp.android.ui.common.view.BaseView;
import com.ixtatia.mercedesproadapterapp.android.ui.common.wizard.WizardStepView;

import java.util.Arrays;

@SuppressWarnings("checkstyle:MagicNumber")
public class SetupStepView extends BaseView implements WizardStepView {
    /**
     * Read only at the end of applyState, so changing it does not re-render until the next
     * applyState call.
     */
    private boolean highPriorityModeEnabled;

    /**
     * A view is VISIBLE only while it has a click listener, for example one set through
     * bindClickListener, and GONE otherwise.
     */
    private static void setVisibleIfClickable(final View view) {
        view.setVisibility(view.hasOnClickListeners() ? VISIBLE : GONE);
    }

    /**
     * Used both by getStep and in the bullet drawable name; it comes from the layout attribute
     * (default 0), a constructor or setStep.
     */
    private int step;


    /**
     * Takes a pixel size, as Resources.getDimension returns, and divides it by density before
     * applying it with unit 2 (TypedValue.COMPLEX_UNIT_SP); e.g. 32 px at density 2.0 becomes 16
     * sp.
     */
    private static <T extends TextView> void setTextSizeDp(final T view, final float size) {
        final Context ctx = view.getContext();
        final DisplayMetrics dm = ctx.getResources().getDisplayMetrics();
        view.setTextSize(2, size / dm.density);
    }

    private static <T extends TextView> void setTextColorRes(final T view, final
    @ColorRes int resId) {
        view.setTextColor(ContextCompat.getColor(view.getContext(), resId));
    }

    /**
     * Child views are looked up once in initViews. The setTextOrResource, setVisibilityIfChanged
     * and bindClickListener helpers skip a null view, but applyState and updateIconResource call
     * button and bulletIcon directly.
     */
    private TextView titleView;

    private TextView progressStepCurrent;
    private TextView progressStepTotal;
    private TextView textView;
    private ImageView bulletIcon;
    private ImageView checkIcon;
    public ImageView iconInfo;
    private Button button;

    /**
     * Each text has a String form and a resource form; setTextOrResource prefers a non-empty
     * String, then a positive resource id, else empty text.
     */
    private String title;
    private String textActive;
    private String textProgress;
    private String textError;
    private String textDone;
    private String buttonTextActive;
    private String buttonTextError;

    /**
     * -1 marks "no resource"; any value that is not positive counts as none. The two button ids
     * start at 0 instead, which counts the same way.
     */
    private int titleResId = -1;
    private int textActiveResId = -1;
    private int textProgressResId = -1;
    private int textErrorResId = -1;
    private int textDoneResId = -1;
    private int buttonTextActiveResId;
    private int buttonTextErrorResId;

    /**
     * Parts of the bullet drawable name built in updateIconResource, as in icon_step_3_active.
     */
    public final String defaultSuffix = "_default";
    public final String activeSuffix = "_active";
    public final String disabledSuffix = "_disabled";
    public final String iconPrefix = "icon_step_";

    /**
     * INACTIVE until the layout attribute, the constructor or applyState sets it.
     */
    private WizardViewState state = WizardViewState.INACTIVE;

    public SetupStepView(final Context context, final AttributeSet attrs) {
        super(context, attrs);

        // Index 1 is read as the title string resource (default -1), index 2 as the step number
        // (default 0) and index 0 as a WizardViewState ordinal (default INACTIVE).
        final TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SetupStepView);
        titleResId = a.getResourceId(1, -1);
        step = a.getInt(2, 0);
        final int stateId = a.getInt(0, WizardViewState.INACTIVE
                .ordinal());
        // The stored integer is used as an index into values(); a value outside 0 to
        // values().length - 1 throws IndexOutOfBoundsException from List.get.
        state = Arrays.asList(WizardViewState.values()).get(stateId);

        // The TypedArray is recycled only after all three values are read, and it must not be read
        // after this.
        a.recycle();
        initViews();
    }

    /**
     * Builds a step in code. It stores the title, step and state and inflates the children, but it
     * does not call applyState, so nothing is rendered for the state until the caller does.
     */
    public SetupStepView(final Context context,
                         @StringRes final int titleResId,
                         final int step,
                         final WizardViewState state) {
        super(context);
        this.titleResId = titleResId;
        this.step = step;
        this.state = state;

        initViews();
    }


    public void setHighPriorityModeEnabled(boolean enabled) {
        highPriorityModeEnabled = enabled;
    }

    /**
     * Runs after inflation from XML, so the state read from the attributes is drawn once the
     * children exist.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        applyState(state);
    }

    private void initViews() {
        // Inflates view_setup_step with this view as its parent.
        inflate(getContext(), R.layout.view_setup_step, this);

        // During construction this view has no parent, so getRootView() returns this view and the
        // lookups search only its own inflated children.
        titleView = (TextView) getRootView().findViewById(R.id.title);
        progressStepCurrent = (TextView) getRootView().findViewById(R.id.progress_step_current);
        progressStepTotal = (TextView) getRootView().findViewById(R.id.progress_step_total);
        textView = (TextView) getRootView().findViewById(R.id.text);
        bulletIcon = (ImageView) getRootView().findViewById(R.id.icon_bullet);
        checkIcon = (ImageView) getRootView().findViewById(R.id.icon_check);
        iconInfo = (ImageView) getRootView().findViewById(R.id.icon_info);
        button = (Button) getRootView().findViewById(R.id.button);
    }

    /**
     * applyState calls this on every change; only the ACTIVE and ERROR branches can show the info
     * icon again.
     */
    public final void hideInfoIcon() {
        SetupStepView.setVisibilityIfChanged(iconInfo, GONE);
    }

    /**
     * Does nothing for a null view and calls setVisibility only when the value actually differs.
     */
    public static void setVisibilityIfChanged(final View view, final int visibility) {
        if (view != null && view.getVisibility() != visibility) {
            view.setVisibility(visibility);
        }
    }

    /**
     * The progress bar is not cached; each call finds it again by id, and a missing view is
     * ignored.
     */
    private void hideProgressBar() {
        setVisibilityIfChanged(findViewById(R.id.progressbar), GONE);
    }

    /**
     * Picks the bullet drawable by name from the current step and state.
     */
    private void updateIconResource() {
        String suffix;

        // INACTIVE and DONE use _default, ACTIVE and PROGRESS use _active, ERROR uses _disabled,
        // and any other value gets no suffix.
        switch (state) {
            case INACTIVE:
                suffix = defaultSuffix;
                break;

            case ACTIVE:
            case PROGRESS:
                suffix = activeSuffix;
                break;

            case ERROR:
                suffix = disabledSuffix;
                break;

            case DONE:
                suffix = defaultSuffix;
                break;

            default:
                suffix = "";
        }

        // Example: step 2 in PROGRESS gives icon_step_2_active.
        final String resourceName = iconPrefix + step + suffix;

        // getIdentifier returns 0 when no drawable with that name exists in the app package, and
        // that 0 is passed on to setImageResource.
        final int resId = getContext().getResources().getIdentifier(resourceName, "drawable", getContext()
                .getPackageName());
        bulletIcon.setImageResource(resId);
    }

    /**
     * Stores the new state, redraws the title and bullet, hides every optional part, then turns on
     * the parts for that state. A final pass applies the high priority overrides.
     */
    public final void applyState(final WizardViewState newState) {
        state = newState;

        setTextOrResource(titleView, titleResId, title);
        updateIconResource();

        // This reset lets each case below turn on only what it needs; the button and info icon
        // stay hidden unless a case shows them again.
        setVisibilityIfChanged(checkIcon, GONE);
        hideInfoIcon();

        setVisibilityIfChanged(findViewById(R.id.progress_container), GONE);

        setVisibilityIfChanged(button, GONE);

        // expanded, expand() and collapse() are inherited from BaseView.
        if (expanded) {
            collapse();
        }

        switch (newState) {
            // INACTIVE shows the done text, in white at content size, with no button, info icon or
            // progress bar.
            case INACTIVE:
                hideProgressBar();

                setTextColorRes(titleView, R.color.color9_white);
                setTextColorRes(textView, R.color.color9_white);

                setTextOrResource(textView, textDoneResId, textDone);
                setTextSizeDp(textView, getResources().getDimension(R.dimen
                        .setupStepViewTextSizeContent));
                break;

            // ACTIVE shows the active text in white and may show the button and info icon.
            case ACTIVE:
                hideProgressBar();

                setTextColorRes(titleView, R.color.color9_white);
                setTextColorRes(textView, R.color.color9_white);

                setTextSizeDp(textView, getResources().getDimension(R.dimen
                        .setupStepViewTextSizeContent));

                setTextOrResource(textView, textActiveResId, textActive);

                // The button appears only if a listener was bound through setButtonClickListener;
                // only then does it get the active text and the btn_1 background.
                setVisibleIfClickable(button);

                if (button.getVisibility() == VISIBLE) {
                    setTextOrResource(button, buttonTextActiveResId, buttonTextActive);
                    button.setBackgroundResource(R.drawable.btn_1_action_selector);
                }

                setVisibleIfClickable(iconInfo);

                // Expands only when the step is not yet expanded and an active text is set, either
                // a non-empty textActive or textActiveResId > 0.
                if (expanded || (StringUtils2.isNullOrEmpty(textActive) && !(textActiveResId > 0))) {
                    break;
                }

                expand();
                break;

            // PROGRESS shows the progress bar and grey text; the button and info icon stay hidden
            // from the reset.
            case PROGRESS: {
                setTextColorRes(titleView, R.color.color9_white);

                setTextOrResource(textView, textProgressResId, textProgress);
                setTextColorRes(textView, R.color.color5_grey);
                setTextSizeDp(textView, getResources().getDimension(R.dimen
                        .setupStepViewTextSizeContent));

                setVisibilityIfChanged(findViewById(R.id.progressbar), VISIBLE);

                // Whether the step expands depends on the resolved text: empty text collapses it,
                // any text expands it.
                final boolean hasNoText = textView.getText().length() == 0;

                if (hasNoText) {
                    if (expanded) {
                        collapse();
                    }
                    break;
                }

                if (!expanded) {
                    expand();
                }
                break;
            }
            // ERROR shows the error text and, when they have listeners, the button with error text
            // and the info icon.
            case ERROR:
                hideProgressBar();

                setTextColorRes(titleView, R.color.color9_white);
                setTextColorRes(textView, R.color.color9_white);

                setTextOrResource(textView, textErrorResId, textError);
                setTextSizeDp(textView, getResources().getDimension(R.dimen
                        .setupStepViewTextSizeContent));

                setVisibleIfClickable(button);

                if (button.getVisibility() == VISIBLE) {
                    setTextOrResource(button, buttonTextErrorResId, buttonTextError);
                    // btn_2 background; in high priority mode the final pass replaces it with
                    // btn_1.
                    button.setBackgroundResource(R.drawable.btn_2_action_selector);
                }

                setVisibleIfClickable(iconInfo);

                // Unlike ACTIVE, expand() is always called here, after a collapse() if the step
                // was already expanded.
                if (expanded) {
                    collapse();
                }

                expand();

                break;

            // DONE turns the title and text grey and shows the check icon; it expands only when
            // the done text is non-empty.
            case DONE: {
                hideProgressBar();

                setTextColorRes(titleView, R.color.color5_grey);
                setTextColorRes(textView, R.color.color5_grey);

                setTextOrResource(textView, textDoneResId, textDone);
                setTextSizeDp(textView, getResources().getDimension(R.dimen
                        .setupStepViewTextSizeContent));

                setVisibilityIfChanged(checkIcon, VISIBLE);

                final boolean hasNoText = textView.getText().length() == 0;

                if (hasNoText) {
                    if (expanded) {
                        collapse();
                    }

                    break;
                }

                if (!expanded) {
                    expand();
                }
                break;
            }
        }
        // In high priority mode any visible button gets the btn_1 background. PROGRESS text also
        // uses the setupStepViewTextSizeContentHighPriority dimension. The other states are left
        // as the switch above set them.
        if (highPriorityModeEnabled) {
            if (button.getVisibility() == VISIBLE) {
                button.setBackgroundResource(R.drawable.btn_1_action_selector);
            }
            switch (newState) {
                case ACTIVE:
                case INACTIVE:
                case ERROR:
                    break;
                case DONE:
                    break;
                case PROGRESS: {
                    setTextSizeDp(textView, getResources().getDimension(R.dimen
                            .setupStepViewTextSizeContentHighPriority));
                    break;
                }
            }
        }
    }

    /**
     * Does nothing for a null view.
     */
    private <T extends TextView> void setTextOrResource(final T view,
                                                        final @StringRes int resId,
                                                        final String text) {
        if (view == null) {
            return;
        }

        final String usedText;

        // Example: text null with a valid resId gives the resource string; "Hi" with a valid resId
        // gives "Hi"; "" with resId -1 gives an empty text.
        if (text != null && text.length() > 0) {
            usedText = text;
        } else {
            if (resId > 0) {
                usedText = getResources().getString(resId);
            } else {
                usedText = "";
            }
        }

        view.setText(usedText);
    }

    public int getStep() {
        return step;
    }


    /**
     * Redraws the bullet at once, using the current state.
     */
    public void setStep(final int step) {
        this.step = step;
        updateIconResource();
    }


    /**
     * Takes effect on visibility only at the next applyState; passing null removes the listener,
     * so the button is then hidden in ACTIVE and ERROR.
     */
    public final void setButtonClickListener(final StepActionListener listener) {
        bindClickListener(button, listener);
    }


    public final void setInfoClickListener(final StepActionListener listener) {
        bindClickListener(iconInfo, listener);
    }

    /**
     * Wraps the listener so each click calls perform(); a null listener clears any existing click
     * listener on the view.
     */
    private void bindClickListener(final View view, final StepActionListener listener) {
        if (view == null) {
            return;
        }

        final OnClickListener clickListener;

        if (listener == null) {
            clickListener = null;
        } else {
            clickListener = new OnClickListener() {
                @Override
                public void onClick(final View view) {
                    listener.perform();
                }
            };
        }

        view.setOnClickListener(clickListener);
    }


    public String getTitle() {
        return title;
    }


    /**
     * Does not clear titleResId, so setting null or "" falls back to the resource title.
     */
    public void setTitle(final String title) {
        this.title = title;
    }


    public int getTitleResId() {
        return titleResId;
    }


    /**
     * Clears the String title so the resource is the one shown.
     */
    public void setTitleResId(final int titleResId) {
        this.title = null;
        this.titleResId = titleResId;
    }


    public String getTextActive() {
        return textActive;
    }


    public void setTextActive(final String textActive) {
        this.textActive = textActive;
    }


    public String getTextProgress() {
        return textProgress;
    }

    public void setTextProgress(final String textProgress) {
        this.textProgress = textProgress;
    }


    public int getTextActiveResId() {
        return textActiveResId;
    }


    /**
     * Clears the String form whatever the id; an id that is not positive then gives empty text.
     */
    public void setTextActiveResId(final int textActiveResId) {
        this.textActive = null;
        this.textActiveResId = textActiveResId;
    }


    public int getTextProgressResId() {
        return textProgressResId;
    }


    /**
     * Ids that are not positive are ignored, which keeps both the previous String and the previous
     * id.
     */
    public void setTextProgressResId(final int textProgressResId) {
        if (textProgressResId > 0) {
            this.textProgress = null;
            this.textProgressResId = textProgressResId;
        }
    }


    public String getTextError() {
        return textError;
    }


    public void setTextError(final String textError) {
        this.textError = textError;
    }


    public int getTextErrorResId() {
        return textErrorResId;
    }


    /**
     * Same rule as setTextProgressResId: ids that are not positive leave both fields unchanged.
     */
    public void setTextErrorResId(final int textErrorResId) {
        if (textErrorResId > 0) {
            this.textError = null;
            this.textErrorResId = textErrorResId;
        }
    }


    public String getTextDone() {
        return textDone;
    }


    public void setTextDone(final String textDone) {
        this.textDone = textDone;
    }


    public int getTextDoneResId() {
        return textDoneResId;
    }


    /**
     * Clears the String form whatever the id; INACTIVE and DONE both read these values.
     */
    public void setTextDoneResId(final int textDoneResId) {
        this.textDone = null;
        this.textDoneResId = textDoneResId;
    }


    public String getButtonTextActive() {
        return buttonTextActive;
    }


    public void setButtonTextActive(final String buttonTextActive) {
        this.buttonTextActive = buttonTextActive;
    }


    public int getButtonTextActiveResId() {
        return buttonTextActiveResId;
    }


    /**
     * Clears the String form whatever the id; 0 or less then gives an empty button label.
     */
    public void setButtonTextActiveResId(final int buttonTextActiveResId) {
        this.buttonTextActive = null;
        this.buttonTextActiveResId = buttonTextActiveResId;
    }


    public String getButtonTextError() {
        return buttonTextError;
    }


    public void setButtonTextError(final String buttonText) {
        this.buttonTextError = buttonText;
    }


    public int getButtonTextErrorResId() {
        return buttonTextErrorResId;
    }


    public void setButtonTextErrorResId(final int resId) {
        this.buttonTextError = null;
        this.buttonTextErrorResId = resId;
    }


    public WizardViewState getState() {
        return state;
    }
}
