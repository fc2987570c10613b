/*
 * Starts activities by fully qualified class name. Each method resolves the name by reflection,
 * points a given or fresh Intent at that class and launches it in one of three ways: plainly, for
 * a result, or into a container activity that is told through an extra which fragment to show. If
 * the class is not found, the error is caught and logged, and most paths also show it as a toast.
 * One shared instance is reached through several equivalent accessors.
 */
package com.dravenix.kotlinframe.manager

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.widget.Toast
import com.dravenix.kotlinframe.constant.AppConstant

class JumpManager {

	/**
	 * A holder object, initialized by the JVM on first access, so the single instance is created
	 * lazily and only once.
	 */
	private object Inner {
		val jumpManager = JumpManager()
	}

	@JvmOverloads
	fun jumpToActivity(activity: Activity, actName: String, intentArgs: Intent = Intent()) {//指定要去的Activity
		try {
			val c = Class.forName(actName)
			// setClass replaces any target component on the caller's intent but keeps its extras
			// and flags, so data can be passed in.
			intentArgs.setClass(activity, c)
			activity.startActivity(intentArgs)
		} catch (e: ClassNotFoundException) {
			Toast.makeText(activity, e.toString(), Toast.LENGTH_SHORT).show()
			LogManager.logError(e.toString())
		}
	}

	/**
	 * An Activity argument resolves to the more specific overload above. Starting from a
	 * non-activity context needs FLAG_ACTIVITY_NEW_TASK, which this method does not add.
	 */
	@JvmOverloads
	fun jumpToActivity(context: Context, actName: String, intentArgs: Intent = Intent()) {//指定要去的Activity
		try {
			val c = Class.forName(actName)
			intentArgs.setClass(context, c)
			context.startActivity(intentArgs)
		} catch (e: ClassNotFoundException) {
			Toast.makeText(context, e.toString(), Toast.LENGTH_SHORT).show()
			LogManager.logError(e.toString())
		}
	}

	fun gotoThere(activity: Activity, actName: String, intent: Intent) = jumpToActivity(activity, actName, intent)

	fun jumpToFragment(context: Context, containerAct: String, fragmentName: String, intent: Intent) {
		//指定要去的fragment
		try {
			val c = Class.forName(containerAct)
			intent.setClass(context, c)
			// The container activity reads this extra to choose the fragment. On failure this path
			// only logs and shows no toast.
			intent.putExtra(AppConstant.instance.isToView, fragmentName)
			context.startActivity(intent)
		} catch (e: ClassNotFoundException) {
			LogManager.logError(e.toString())
		}
	}

	fun jumpToActivityForResult(context: Activity, actName: String, requestCode: Int) = jumpToActivity(context, actName, requestCode)

	fun jumpToActivityForResult(context: Activity, actName: String, intent: Intent, requestCode: Int) =
			jumpToActivity(context, actName, intent, requestCode)

	fun jumpToActivity(context: Activity, actName: String, requestCode: Int) {//上级页面有返回界面时，在当前页面混进入获取要跳到的页面返回数据
		jumpToActivity(context, actName, Intent(), requestCode)
	}

	fun jumpToActivity(context: Activity, actName: String, intent: Intent, requestCode: Int) {//要跳到的页面有数据或则要求返回数据
		try {
			val c = Class.forName(actName)
			intent.setClass(context, c)
			// The result returns to this activity's onActivityResult tagged with requestCode.
			context.startActivityForResult(intent, requestCode)
		} catch (e: ClassNotFoundException) {
			Toast.makeText(context, e.toString(), Toast.LENGTH_SHORT).show()
			LogManager.logError(e.toString())
		}
	}

	companion object {

		@JvmStatic
		fun getInstance(): JumpManager {
			return Inner.jumpManager
		}

		val instance: JumpManager
			/**
			 * The JVM name is renamed because getInstance() already takes the getter's default
			 * name.
			 */
			@JvmName("instance") get() = Inner.jumpManager

		fun getNavigator(): JumpManager = Inner.jumpManager

		fun navigator(): JumpManager = Inner.jumpManager

		fun getActivityNavigator(): JumpManager = Inner.jumpManager

		val activityNavigator: JumpManager
			/**
			 * The JVM name is renamed to avoid clashing with getActivityNavigator().
			 */
			@JvmName("activityNavigatorValue") get() = Inner.jumpManager
	}

	/** The jump manager under the name some pages reach it by. */
	object ActivityNavigator {
		val instance: JumpManager
			get() = Inner.jumpManager
	}

}
