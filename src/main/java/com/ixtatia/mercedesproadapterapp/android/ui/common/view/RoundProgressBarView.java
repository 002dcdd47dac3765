/*
 * Spinning progress indicator that rotates a fixed image about its centre, one turn every 1.6
 * seconds, without end. The rotation starts in the constructor and is started again after
 * inflation. setVisibility clears it when the view is not visible and starts or creates it when
 * shown. restartAnimation swaps whatever is attached for a fresh animation.
 */
package com.ixtatia.mercedesproadapterapp.android.ui.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;

import com.ixtatia.mercedesproadapterapp.android.R;

public class RoundProgressBarView extends ImageView 
{

    /**
     * Builds a new set on each call, so every start gets its own instance. The set shares its
     * linear interpolator with the rotation, so the speed stays constant.
     */
    private static AnimationSet getRotateAnimation() 
    {
        RotateAnimation rotateAnimation = new RotateAnimation(0, 360,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
                0.5f);
        AnimationSet animationSet = new AnimationSet(true);
        animationSet.setInterpolator(new LinearInterpolator());
        rotateAnimation.setDuration(1600);
        rotateAnimation.setRepeatCount(Animation.INFINITE);
        animationSet.addAnimation(rotateAnimation);
        return animationSet;

    }

    public RoundProgressBarView(Context context, AttributeSet attrs) 
    {
        super(context, attrs);
        setImageResource(R.drawable.icon_process_20_load_default);
        this.startAnimation(getRotateAnimation());
    }

    @Override
    protected void onFinishInflate() 
    {
        super.onFinishInflate();
        getAnimation().start();
    }

    @Override
    public void setVisibility(int visibility) 
    {

        switch (visibility) {

            case View.VISIBLE:
                // After an earlier hide called clearAnimation, no animation is attached, so a new
                // one has to be built.
                if (getAnimation() == null) 
                {
                    this.startAnimation(getRotateAnimation());
                }
                else 
                {
                    // Starts an attached animation only if it has not been initialized yet.
                    if (!getAnimation().isInitialized()) 
                    {
                        getAnimation().start();
                    }
                }

                break;
            default :
                // Stop animation
                if (getAnimation() != null)
                {
                    clearAnimation();
                }
                break;
        }
        super.setVisibility(visibility);
    }
    
    public final void restartAnimation() 
    {
        clearAnimation();
        this.startAnimation(getRotateAnimation());
    }
}
