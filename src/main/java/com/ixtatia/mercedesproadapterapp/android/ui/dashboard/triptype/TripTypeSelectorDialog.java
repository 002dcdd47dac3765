package com.ixtatia.mercedesproadapterapp.android.ui.dashboard.triptype;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.DrawableRes;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixtatia.mercedesproadapterapp.android.R;
import com.ixtatia.mercedesproadapterapp.android.domain.trip.TripType;
import com.ixtatia.mercedesproadapterapp.android.ui.legal.LegalActivity;

public class TripTypeSelectorDialog extends DialogFragment
{

    /**
     * sin of Math.toRadians(45)
     */
    final float diagonalScale = (float) Math.sin(Math.toRadians(45));

    /**
     * listener to react on events emitted by this dialog
     */
    public Callback listener;
    /**
     * calculated dimension which is the distance from the status bar button to the trip type buttons
     */
    private float iconToOverlay;

    /**
     * parent layout which contains the whole part of this dialog
     */
    @BindView(R.id.globalTripTypeLayout)
    View globalTripTypeLayout;

    @BindView(R.id.old_trip_icon)
    ImageView oldTripIcon;

    /**
     * commute icon
     */
    @BindView(R.id.top_icon)
    View commuteIcon;

    /**
     * private icon
     */
    @BindView(R.id.right_icon)
    View privateIcon;

    /**
     * business icon
     */
    @BindView(R.id.top_right_icon)
    View businessIcon;

    /**
     * commute icon's text view
     */
    @BindView(R.id.top_icon_text)
    TextView commuteIconText;

    /**
     * private icon's text view
     */
    @BindView(R.id.right_icon_text)
    TextView privateIconText;

    /**
     * business icon's text view
     */
    @BindView(R.id.top_right_icon_text)
    TextView businessIconText;

    /**
     * commute icon's text view for clicks only
     */
    @BindView(R.id.commute_clickable)
    TextView commuteClickable;

    /**
     * private icon's text view for clicks only
     */
    @BindView(R.id.private_clickable)
    TextView privateClickable;

    /**
     * business icon's text view for clicks only
     */
    @BindView(R.id.business_clickable)
    TextView businessClickable;

    /**
     * logging tag
     */
    private String logTag = "TripTypeSelectorDialog";

    /**
     * The framework recreates fragments through this public no-arg constructor, so creation goes
     * through newInstance, which passes the positions as arguments.
     */
    public TripTypeSelectorDialog()
    {
    }

    /**
     * Creates a new instance of this fragment.
     *
     * @param x           the x position where the overlay is shown
     * @param y           the y position where the overlay is shown
     * @param iconSize    the dashboard icon size
     * @param oldTripIcon the image resource shown for the previous trip type
     * @return the fragment
     */
    public static TripTypeSelectorDialog newInstance(float x, float y, float iconSize, @DrawableRes int oldTripIcon)
    {
        // These keys must match the ones read in onCreateView. Arguments survive fragment
        // recreation, so the overlay keeps its position after a restore.
        Bundle args = new Bundle();
        args.putFloat("a_pos_x", x);
        args.putFloat("a_pos_y", y);
        args.putFloat("a_icon_size", iconSize);
        args.putInt("a_old_image_res", oldTripIcon);

        TripTypeSelectorDialog fragment = new TripTypeSelectorDialog();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState)
    {
        // With -1 (MATCH_PARENT) on both the content and the window, and a transparent background,
        // the overlay fills the available area and the dashboard stays visible underneath.
        RelativeLayout relativeLayout = new RelativeLayout(getActivity());
        relativeLayout.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));

        Dialog dialog = new Dialog(this.getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(relativeLayout);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().setLayout(-1, -1);

        // onCreateDialog runs before onCreateView, so this base distance is already set when
        // onCreateView adds the icon size to it.
        iconToOverlay = getResources().getDimension(R.dimen.tripTypeSelectorIconDistance);

        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View inflate = inflater.inflate(R.layout.layout_dashboard_status_triptype_overlay, container);
        ButterKnife.bind(this, inflate);

        final Bundle args = getArguments();
        float iconToOverlayStartX = args.getFloat("a_pos_x");
        float iconToOverlayStartY = args.getFloat("a_pos_y");
        float dashboardIconSize = args.getFloat("a_icon_size");

        oldTripIcon.setImageResource(args.getInt("a_old_image_res"));

        // move placements of icons based on dashboard icon size
        iconToOverlay += dashboardIconSize;

        // By now iconToOverlay is the base distance plus the icon size. For example, a distance of
        // 80 px and an icon of 48 px put each trip icon 128 px from the start point.
        placeViews(iconToOverlayStartX, iconToOverlayStartY, oldTripIcon);

        // just used for debugging
        int[] oldIconLocation = new int[2];
        oldTripIcon.getLocationOnScreen(oldIconLocation);

        placeViews(iconToOverlayStartX + iconToOverlay, iconToOverlayStartY, privateIcon);
        placeViews(iconToOverlayStartX, iconToOverlayStartY - iconToOverlay, commuteIcon);
        // The business icon lies on the 45° line between commute (straight up) and private
        // (straight right), at the same distance. Both offsets are about 0.7071 * iconToOverlay,
        // so 128 px gives about 90.5 px right and 90.5 px up.
        placeViews(iconToOverlayStartX + (diagonalScale * iconToOverlay), iconToOverlayStartY - (diagonalScale * iconToOverlay),
                businessIcon);

        // all text labels starting x point is the vertical center of the overlay (horizontally centered text)
        float textStartX = iconToOverlayStartX + 0.5f * dashboardIconSize;
        // For example, x = 100 and an icon of 48 give (int)(120 + 48) = 168. textWidth / 2 is
        // integer division, so 167 would give 83.
        int textWidth = (int) (1.2f * iconToOverlayStartX + dashboardIconSize);

        // Each label keeps its icon's offset but sits one icon size lower. Its left edge is half a
        // label width left of the icon's centre, so the text centres under the icon.
        placeTextViews(textStartX - textWidth / 2 + iconToOverlay,
                iconToOverlayStartY + (0 * iconToOverlay) + dashboardIconSize,
                textWidth, privateIconText);
        placeTextViews(textStartX - textWidth / 2,
                iconToOverlayStartY - (1 * iconToOverlay) + dashboardIconSize,
                textWidth, commuteIconText);
        placeTextViews(textStartX - textWidth / 2 + (diagonalScale * iconToOverlay),
                iconToOverlayStartY - (diagonalScale * iconToOverlay) + dashboardIconSize,
                textWidth, businessIconText);

        // The click-only labels use a narrower width. For example, x = 100 and an icon of 48 give
        // (int)(100 + 24) = 124.
        textWidth = (int) (iconToOverlayStartX + 0.5f * dashboardIconSize);
        placeTextViews(textStartX - textWidth / 2 + iconToOverlay,
                iconToOverlayStartY + (0 * iconToOverlay) + dashboardIconSize,
                textWidth, privateClickable);
        placeTextViews(textStartX - textWidth / 2,
                iconToOverlayStartY - (1 * iconToOverlay) + dashboardIconSize,
                textWidth, commuteClickable);
        placeTextViews(textStartX - textWidth / 2 + (diagonalScale * iconToOverlay),
                iconToOverlayStartY - (iconToOverlay * diagonalScale) + dashboardIconSize,
                textWidth, businessClickable);

        // dismiss() does not trigger onCancel, so a tap here closes the overlay without calling
        // listener.onCancelled().
        globalTripTypeLayout.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                dismiss();
            }
        });

        commuteIcon.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                notifyTripTypeSelected(TripType.COMMUTE);
            }
        });

        privateIcon.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                notifyTripTypeSelected(TripType.PRIVATE);
            }
        });

        businessIcon.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                notifyTripTypeSelected(TripType.BUSINESS);
            }
        });

        commuteClickable.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                notifyTripTypeSelected(TripType.COMMUTE);
            }
        });

        privateClickable.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                notifyTripTypeSelected(TripType.PRIVATE);
            }
        });

        businessClickable.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                notifyTripTypeSelected(TripType.BUSINESS);
            }
        });

        // opens the legal notice
        ButterKnife.findById(inflate, R.id.legal_notice).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                startActivity(new Intent(getContext(), LegalActivity.class));
            }
        });

        return inflate;
    }

    /**
     * Set views to x,y coordinates.
     *
     * @param x     x
     * @param y     y
     * @param views views
     */
    private static void placeViews(float x, float y, View... views)
    {
        for (View v : views)
        {
            v.setX(x);
            v.setY(y);
        }
    }

    /**
     * Set textviews to x,y coordinates and sets minimum and maximum width.
     *
     * @param x      x
     * @param y      y
     * @param width  width
     * @param labels labels
     */
    private static void placeTextViews(float x, float y, int width, TextView... labels)
    {
        placeViews(x, y, labels);

        for (int i = 0; i <= 0; i++)
        {
            TextView l = labels[0];
            l.setMinimumWidth(width);
            l.setMaxWidth(width);
        }
    }

    /**
     * Notifies the listener that a trip type has been selected.
     *
     * @param tripType the selected trip type
     */
    private void notifyTripTypeSelected(TripType tripType)
    {
        // listener must be set before the first tap, or this throws a NullPointerException. The
        // dialog is not dismissed here, so closing it is left to the listener.
        listener.onTripTypeSelected(tripType);
    }

    @Override
    public void onCancel(DialogInterface dialog)
    {
        super.onCancel(dialog);
        // The back key or cancel runs this path, and it also needs a non-null listener.
        listener.onCancelled();
    }

    /**
     * Callback interface for events being produced from the dialog.
     */
    public interface Callback
    {
        /**
         * Called when a trip type has been chosen.
         *
         * @param tripType the selected trip type.
         */
        void onTripTypeSelected(TripType tripType);

        /**
         * Called when the dialog has been cancelled.
         */
        void onCancelled();
    }
}
