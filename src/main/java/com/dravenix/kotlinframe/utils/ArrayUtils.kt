/*
 * Deep-copies an ArrayList by writing it to an in-memory Java serialization stream and reading a
 * new object graph back from those bytes. The source and the copy do not share list storage.
 */
package com.dravenix.kotlinframe.utils

import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.io.ObjectInputStream
import java.io.ObjectOutputStream

object ArrayUtils {

    /**
     *
     * 数组的深度拷贝函数。
     * <对数组或列表的深度拷贝函数。注意：List的类也必须要实现Serializable接口。>
     */
    fun <T> deepCopyList(src: ArrayList<T>): ArrayList<T> {
        var dest: ArrayList<T> = ArrayList()
        try {
            val byteOut = ByteArrayOutputStream()
            val output = ObjectOutputStream(byteOut)
            // If any element is not serializable, this throws NotSerializableException, which is
            // an IOException, so the copy ends in the catch below.
            output.writeObject(src)

            val byteIn = ByteArrayInputStream(byteOut.toByteArray())
            val input = ObjectInputStream(byteIn)
            val readObject = input.readObject()
            dest = if (readObject is ArrayList<*>) { //如果不是 ArrayList 则赋值一个新的 ArrayList
                // The cast is unchecked, so the element types are not verified against T here.
                readObject as ArrayList<T>
            } else {
                ArrayList()
            }
        } catch (e: IOException) {
            // 拷贝失败时返回空列表
        } catch (e: ClassNotFoundException) {
            // 拷贝失败时返回空列表
        }
        // On either caught exception, dest keeps its initial empty list, so a failed copy and an
        // empty source both return an empty list.
        return dest
    }
}
