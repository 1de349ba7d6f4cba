/*
 * Interpolator with exponential base-2 easing curves; the IoMode given at construction fixes which
 * curve getInterpolation uses.
 */
package com.bridefen.android.widget;

import android.view.animation.Interpolator;

/**
 * 缓动插值器
 * 
 */
public class EaseInterpolator implements Interpolator {

	private IoMode easeType;
	
	public EaseInterpolator(IoMode easeTypeIo){
		this.easeType = easeTypeIo;
	}
	 
	@Override
	public float getInterpolation(float value) {
		// A mode other than IN, OUT or INOUT, including null, yields 0 for every input.
		return easeType == IoMode.IN ? easeIn(value) :
			   easeType == IoMode.OUT ? easeOut(value) :
		       easeType == IoMode.INOUT ? easeInOut(value) : 0;
	}
	
	/**
	 * 缓动入
	 * 
	 * @param p
	 *            插值器取值范围 0-1
	 */
	private float easeIn(float p) {
		// 2^(10(p-1)): p = 0.5 gives 2^-5 = 0.03125, and p = 1 gives 1; p = 0 is forced to exactly
		// 0.
		return (float) ((p == 0) ? 0 : Math.pow(2, 10 * (p - 1)));
	}

	/**
	 * 缓动出
	 * 
	 * @param p
	 *            0-1
	 */
	private float easeOut(float p) {
		// 1 - 2^(-10p): p = 0.5 gives 0.96875; p at or above 1 is clamped to exactly 1.
		return (float) ((p >= 1) ? 1 : (1 + -Math.pow(2, -10 * p)));
	}

	/**
	 * 缓动出-进
	 * 
	 * @param p
	 *            0-1
	 */
	private float easeInOut(float p) {
		// The input is doubled to split the range: p = 0.25 becomes 0.5 and takes the ease-in
		// half, 0.5 * 2^-5 = 0.015625; the second half decrements p and mirrors ease-out.
		if (p == 0)
			return 0;
		else if (p >= 1)
			return 1;
		else if ((p *= 2) < 1)
			return (float) (0.5f* Math.pow(2, 10 * (p - 1)));
		else
			return (float) (0.5f * (-Math.pow(2, -10 * --p) + 2) );
	}
	
}
