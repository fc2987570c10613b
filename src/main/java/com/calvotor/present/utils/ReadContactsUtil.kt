/*
 * Reads a phone number from a contact picker and opens that picker, each step behind a runtime
 * contacts permission request made through Acp. jumpToContacts asks for read and write contacts
 * access and, once granted, starts a pick activity for phone entries under the caller's request
 * code. readContacts asks for read access, queries the URI carried by the given Intent, looks up
 * phone rows by the id found there, and returns the number without spaces.
 */
package com.calvotor.present.utils

import android.Manifest
import android.content.Intent
import android.provider.ContactsContract
import com.dravenix.kotlinframe.base.BaseActivity
import com.mylhyl.acp.AcpListener

class ReadContactsUtil {
    companion object {

        /***
         * 根据返回数据读取联系人
         */
        fun readContacts(data: Intent?, context: BaseActivity): String {
            // Starts empty rather than null, so a denied permission or a missing contact gives an
            // empty string from the join below.
            var phoneNumber: String? = ""
            com.mylhyl.acp.Acp.getInstance(context)
                    .request(com.mylhyl.acp.AcpOptions.Builder().setPermissions(Manifest.permission.READ_CONTACTS).build(),
                            object : AcpListener {
                                override fun onGranted() {
                                    val contactData = data?.data
                                    val cursor = context.contentResolver?.query(contactData, null, null, null, null)
                                    if (cursor != null && cursor.moveToFirst()) {
                                        // Only the _id column of the first row is read, and the
                                        // cursor is closed in finally even if the column lookup
                                        // throws.
                                        val contactId = try {
                                            cursor.getString(cursor.getColumnIndex("_id"))
                                        } finally {
                                            cursor.close()
                                        }

                                        // 利用选中记录的_id在Phone表中查出对应的电话号码
                                        val phones = context.contentResolver?.query(
                                                ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                                                null,
                                                "_id = $contactId",
                                                null,
                                                null, null)
                                        // Each matching row overwrites phoneNumber, so when
                                        // several rows match, the last one wins.
                                        while (phones?.moveToNext() == true) {
                                            phoneNumber = phones.getString(phones.getColumnIndex("data1"))
                                        }
                                        phones?.close()
                                    } else {
                                        // Covers both a null cursor and an empty result: no phone
                                        // query runs and phoneNumber keeps its earlier value.
                                        cursor?.close()
                                    }
                                }

                                override fun onDenied(permissions: MutableList<String>?) {
                                }

                            })

            // Splitting on single spaces and appending the pieces drops every space, e.g. "138
            // 0000 1111" becomes "13800001111".
            val split = phoneNumber?.split(" ")
            val contNumber = StringBuilder()
            if (split != null) {
                for (str in split) {
                    contNumber.append(str)
                }
            }
            return contNumber.toString()
        }

        /***
         * 启动加载联系人
         */
        fun jumpToContacts(context: BaseActivity, requestCode: Int) {
            com.mylhyl.acp.Acp.getInstance(context)
                    .request(com.mylhyl.acp.AcpOptions.Builder()
                            .setPermissions(Manifest.permission.READ_CONTACTS,
                                    Manifest.permission.WRITE_CONTACTS)
                            .build(), object : AcpListener {
                        override fun onGranted() {
                            val intent = Intent()
                            intent.run {
                                action = Intent.ACTION_PICK
                                addCategory(Intent.CATEGORY_DEFAULT)
                                // This MIME type limits the picker to phone number rows of the
                                // contacts provider.
                                type = "vnd.android.cursor.dir/phone_v2"
                            }
                            // The chosen row comes back to the activity's result callback, tagged
                            // with requestCode.
                            context.startActivityForResult(intent, requestCode)
                        }

                        // A denial does nothing, so no picker opens.
                        override fun onDenied(permissions: MutableList<String>?) {
                        }
                    })

        }
    }
}
