/*
 * Starts another activity named by its class, through overloads that differ only in what they
 * attach to the Intent: nothing, a whole Bundle merged in, or one named extra of a given type.
 * Each overload builds an explicit Intent, optionally overrides the transition animations, starts
 * the target and then, if isFinish is set, finishes the caller. self must be an Activity whenever
 * animations are requested or isFinish is true, or the cast throws ClassCastException.
 */
package com.calvotor.app.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import java.io.Serializable;

/**
 * 页面跳转
 */
public class SkipActivityUtil {


	/**
	 * 页面跳转
	 */
	public static void toSkip(Context self,Class other,boolean isFinish,int anim1,int anim2){
		
		Intent intent=new Intent();
		intent.setClass(self,other);
		
		// Passing -1 for either animation leaves the default transition; both values must be real
		// resources for the override to apply.
		if(anim1!=-1&&anim2!=-1){
			((Activity)self).overridePendingTransition(anim1, anim2);
		}
		
		// Both branches start the target; finishing comes after startActivity, so the caller is
		// still alive when it launches the next screen.
		if(isFinish){
			self.startActivity(intent);
			((Activity)self).finish();
		}else{
			self.startActivity(intent);
		}
	}
	
	
	public static void toSkip(Context self,Class other,boolean isFinish,int anim1,int anim2,Bundle bundle){
		
		Intent intent=new Intent();
		intent.setClass(self,other);
		// putExtras copies every entry of bundle into the Intent at top level, so the target reads
		// them by their own keys.
		intent.putExtras(bundle);
		if(anim1!=-1&&anim2!=-1){
			((Activity)self).overridePendingTransition(anim1, anim2);
		}
		if(isFinish){
			self.startActivity(intent);
			((Activity)self).finish();
		}else{
			self.startActivity(intent);
		}
	}
	
	public static void toSkip(Context self,Class other,boolean isFinish,int anim1,int anim2,String extrasName,String extrasValues){
		Intent intent=new Intent();
		intent.setClass(self,other);
		intent.putExtra(extrasName, extrasValues);
		if(anim1!=-1&&anim2!=-1){
			((Activity)self).overridePendingTransition(anim1, anim2);
		}
		if(isFinish){
			self.startActivity(intent);
			((Activity)self).finish();
		}else{
			self.startActivity(intent);
		}
	}
	
	public static void toSkip(Context self,Class other,boolean isFinish,int anim1,int anim2,String extrasName,Serializable serializable){
		Intent intent=new Intent();
		intent.setClass(self,other);
		// The target reads this value back with getSerializableExtra under extrasName.
		intent.putExtra(extrasName, serializable);
		if(anim1!=-1&&anim2!=-1){
			((Activity)self).overridePendingTransition(anim1, anim2);
		}
		if(isFinish){
			self.startActivity(intent);
			((Activity)self).finish();
		}else{
			self.startActivity(intent);
		}
	}
	
	/**
	 * Overload choice follows the argument's static type: 5 selects this int version, 5.0 the
	 * double one and 5.0f the float one, and the target must read with the matching getter such as
	 * getIntExtra, or it gets its default.
	 */
	public static void toSkip(Context self,Class other,boolean isFinish,int anim1,int anim2,String extrasName,int extrasValues){
		Intent intent=new Intent();
		intent.setClass(self,other);
		intent.putExtra(extrasName, extrasValues);
		if(anim1!=-1&&anim2!=-1){
			((Activity)self).overridePendingTransition(anim1, anim2);
		}
		if(isFinish){
			self.startActivity(intent);
			((Activity)self).finish();
		}else{
			self.startActivity(intent);
		}
	}
	
	public static void toSkip(Context self,Class other,boolean isFinish,int anim1,int anim2,String extrasName,double extrasValues){
		Intent intent=new Intent();
		intent.setClass(self,other);
		intent.putExtra(extrasName, extrasValues);
		if(anim1!=-1&&anim2!=-1){
			((Activity)self).overridePendingTransition(anim1, anim2);
		}
		if(isFinish){
			self.startActivity(intent);
			((Activity)self).finish();
		}else{
			self.startActivity(intent);
		}
	}
	
	public static void toSkip(Context self,Class other,boolean isFinish,int anim1,int anim2,String extrasName,float extrasValues){
		Intent intent=new Intent();
		intent.setClass(self,other);
		intent.putExtra(extrasName, extrasValues);
		if(anim1!=-1&&anim2!=-1){
			((Activity)self).overridePendingTransition(anim1, anim2);
		}
		if(isFinish){
			self.startActivity(intent);
			((Activity)self).finish();
		}else{
			self.startActivity(intent);
		}
	}
	
	public static void toSkip(Context self,Class other,boolean isFinish,int anim1,int anim2,String extrasName,boolean extrasValues){
		Intent intent=new Intent();
		intent.setClass(self,other);
		intent.putExtra(extrasName, extrasValues);
		if(anim1!=-1&&anim2!=-1){
			((Activity)self).overridePendingTransition(anim1, anim2);
		}
		if(isFinish){
			self.startActivity(intent);
			((Activity)self).finish();
		}else{
			self.startActivity(intent);
		}
	}
	
	public static void toSkip(Context self,Class other,boolean isFinish,int anim1,int anim2,String extrasName,Bundle extrasValues){
		Intent intent=new Intent();
		intent.setClass(self,other);
		// Unlike the Bundle overload above, this nests the bundle as a single extra under
		// extrasName, read back with getBundleExtra.
		intent.putExtra(extrasName, extrasValues);
		if(anim1!=-1&&anim2!=-1){
			((Activity)self).overridePendingTransition(anim1, anim2);
		}
		if(isFinish){
			self.startActivity(intent);
			((Activity)self).finish();
		}else{
			self.startActivity(intent);
		}
	}
	

	

	
}
