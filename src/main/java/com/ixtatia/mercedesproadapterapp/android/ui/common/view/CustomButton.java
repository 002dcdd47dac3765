package com.ixtatia.mercedesproadapterapp.android.ui.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * <p>Custom button implementation.</p>
 */
public class CustomButton extends Button
{

    /**
     * Button that shows its text exactly as given.
     */
    public CustomButton(Context context, AttributeSet attrs)
    {
        super(context, attrs);

        // show the text as given, without the default transformation (e.g. all caps)
        setTransformationMethod(null);
    }
    
}
