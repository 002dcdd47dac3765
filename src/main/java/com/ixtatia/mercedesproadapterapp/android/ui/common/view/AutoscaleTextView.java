/*
 * Shrinks the font of a TextView in 2-pixel steps until the wrapped text fits the view's height or
 * a minimum size is reached. Text changes and size changes mark the view dirty. onLayout then
 * measures the text with a StaticLayout at the current width and the stored line spacing, and
 * writes the chosen size straight into the paint. Each new text resets the size to the one last
 * set through setTextSize, so every fit starts from that size and only shrinks.
 */
package com.ixtatia.mercedesproadapterapp.android.ui.common.view;

import android.content.Context;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

public class AutoscaleTextView extends TextView 
{
    /**
     * Set by text or size changes and cleared only after a fit has run. A layout with empty text
     * or no room leaves it set, so fitting is retried on the next layout.
     */
    private boolean needsLayout;
    
    /**
     * Upper bound for the start of the fitting loop; 0 means no cap. onTextChanged overwrites it
     * with originalTextSize whenever that is positive, so a value from setMaxTextSize lasts only
     * until the next text.
     */
    private float maxTextSize;
    private float minTextSize;
    private float lineSpacingMultiplier;
    private float lineSpacingExtra;
    /**
     * Pixel size from the last setTextSize call, or the layout's size at construction. Fitting
     * starts here, and 0 turns fitting off.
     */
    private float originalTextSize;

    private boolean addEllipsis;

    private OnResizeListener resizeListener;
    
    public AutoscaleTextView(Context context, AttributeSet attrs) 
    {
        super(context, attrs);
        
        this.minTextSize = 4;
        this.needsLayout = false;
        this.maxTextSize = 0;
        this.lineSpacingMultiplier = 1.0f;
        this.lineSpacingExtra = 0f;
        this.addEllipsis = false;
        
        this.originalTextSize = getTextSize();
        
        // ensure ellipsize is off when we try to size to fit since it might cause single word to be broken to multiple lines
        setEllipsize(null);
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int before, int after) 
    {
        this.needsLayout = true;

        // we only update the size once when new text is set, after that we don't allow to resize it to bigger, only to smaller
        if(this.originalTextSize > 0.0f) 
        {
            // Restores the full size before the next layout fits again, so a short text that
            // follows a long one is not left at the shrunk size.
            super.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.originalTextSize);
            this.maxTextSize = this.originalTextSize;
        }
    }

    // a changed size forces the text size to be recomputed on the next layout
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) 
    {
        if(w != oldw || h != oldh) 
        {
            this.needsLayout = true;
        }
    }

    public void setOnResizeListener(OnResizeListener listener) 
    {
        this.resizeListener = listener;
    }

    @Override
    public void setTextSize(float size) 
    {
        super.setTextSize(size);
        // getTextSize reports pixels, so the remembered size is in pixels whatever unit the caller
        // passed.
        this.originalTextSize = getTextSize();
    }

    @Override
    public void setTextSize(int unit, float size) 
    {
        super.setTextSize(unit, size);
        this.originalTextSize = getTextSize();
    }
    
    @Override
    public void setLineSpacing(float add, float mult) 
    {
        super.setLineSpacing(add, mult);
        // Kept so the measuring StaticLayout wraps with the same spacing as the real text.
        this.lineSpacingMultiplier = mult;
        this.lineSpacingExtra = add;
    }    

    public float getMaxTextSize() 
    {
        return this.maxTextSize;
    }

    public void setMaxTextSize(float maxTextSize) 
    {
        this.maxTextSize = maxTextSize;
        requestLayout();
        invalidate();
    }
    
    public float getMinTextSize() 
    {
        return this.minTextSize;
    }

    public void setMinTextSize(float minTextSize) 
    {
        this.minTextSize = minTextSize;
        requestLayout();
        invalidate();
    }

    public boolean getAddEllipsis()
    {
        return this.addEllipsis;
    }

    public void setAddEllipsis(boolean addEllipsis)
    {
        this.addEllipsis = addEllipsis;
    }
    
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) 
    {             
        if(changed || this.needsLayout)
        {
            // Room left for text after compound padding, which includes any compound drawables.
            int widthLimit = (right - left) - getCompoundPaddingLeft() - getCompoundPaddingRight();
            int heightLimit = (bottom - top) - getCompoundPaddingBottom() - getCompoundPaddingTop();
            
            CharSequence text = getText();
            
            // cannot calculate right size with no content
            if(text != null && text.length() != 0)
            { 
                // A zero originalTextSize skips fitting, and so does a view with no width or
                // height yet.
                if(heightLimit > 0 && widthLimit > 0 && this.originalTextSize != 0 /*no need to calculate if do not resize*/)
                {
                    TextPaint originalPaint = getPaint();

                    float oldTextSize = originalPaint.getTextSize();

                    // try text size up to known max
                    float testSize;
                    if(this.maxTextSize > 0) 
                    {
                        // For example, an original of 20 with a max of 16 starts the search at 16.
                        testSize = Math.min(this.originalTextSize, this.maxTextSize);
                    } 
                    else
                    {
                        testSize = this.originalTextSize;
                    }
                    
                    while (true)
                    {
                        // Sets the paint directly rather than calling setTextSize, which would
                        // overwrite originalTextSize with the trial size.
                        originalPaint.setTextSize(testSize);
                        StaticLayout layout = new StaticLayout(text, originalPaint, widthLimit, Layout.Alignment.ALIGN_NORMAL, this.lineSpacingMultiplier, this.lineSpacingExtra, true);
                        
                        // note that we only want to check the height since it does not impose strict dimensional height constraints (hence fill parent)
                        boolean tooSmall = layout.getHeight() <= heightLimit;
                        boolean minReached = testSize <= this.minTextSize;
                        
                        if(tooSmall || minReached) 
                        {
                            break;
                        }
                        
                        // Steps down by 2 but clamps at minTextSize. With an original of 15 and a
                        // min of 4, it tries 15, 13, 11, 9, 7, 5 and 4, then stops at 4 even if
                        // the text still overflows.
                        testSize = Math.max(testSize - 2.0f, this.minTextSize);
                    }
                    
                    originalPaint.setTextSize(testSize);
                    setLineSpacing(this.lineSpacingExtra, this.lineSpacingMultiplier);
                    
                    this.needsLayout = false;
                }
            }
        }

        // Runs after the paint has the fitted size, so the TextView lays out with it.
        super.onLayout(changed, left, top, right, bottom);
    }

    @SuppressWarnings("EmptyMethod")
    public interface OnResizeListener
    {
    }

}
