package com.dravenix.kotlinframe.frame

/**
 * 添加返回键操作
 */
interface FragmentBackHandler
{
   /**
    * 子View 是否允许自己控制返回键 见@BackHandlerHelper
    * @return true 拦截了事件 处理了返回键  false 反之 返回键依然会执行Activity 的 返回功能
    */
   fun onBackPressed():Boolean
}
