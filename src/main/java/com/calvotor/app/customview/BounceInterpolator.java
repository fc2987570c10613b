/*
 * Maps animation progress in the range 0 to 1 onto a bouncing curve picked by the EasingType.Type
 * given at construction. The out curve is built from parabola pieces, in mirrors it, and inout
 * joins a half-size in curve to a half-size out curve.
 */
package com.calvotor.app.customview;

import android.view.animation.Interpolator;

import com.calvotor.app.customview.EasingType.Type;

public class BounceInterpolator implements Interpolator{
    private Type type;
    public BounceInterpolator(Type type){
        this.type = type;
    }
    /**
     * A null or unmatched type returns 0 for every input, which holds the animation at its start
     * value.
     */
    public float getInterpolation(float time){
        if(type == Type.IN){
            return in(time);
        }else if(type == Type.OUT){
            return out(time);
        }else if(type == Type.INOUT){
            return inout(time);
        }else{
            return 0;
        }
    }
    private float out(float t){
        if(t < (1/ 2.75)){
            return (float) (7.5625f * t * t);
        }else if(t < (2/ 2.75)){
            return (float) (7.5625f * (t-=(1.5/2.75)) * t + 0.75f);
        }else if(t < (2.5/2.75)){
            return (float) (7.5625f * (t-=(2.25/2.75)) * t + 0.9375f);
        }else{
            return (float) (7.5625f * (t-=(2.625/2.75)) * t + 0.984375f);
        }
    }
    /**
     * Mirrors out, so in(0) = 1 - out(1) = 1 - (0.015625 + 0.984375) = 0, and in(1) = 1 - out(0) =
     * 1.
     */
    private float in(float t){
        return 1-out(1-t);
    }
    /**
     * Each half is squeezed into half of the output range, so t = 0.5 gives out(0) * 0.5 + 0.5 =
     * 0.5.
     */
    private float inout(float t){
        if(t < 0.5f){
            return in(t * 2) * 0.5f;
        }else{
            return out(t * 2 -1) * 0.5f + 0.5f;
        }
    }   
}
