package com.calvotor.person.viewbean

/**
 * What is stored per user (as JSON, keyed by uid) about the birthday dialog: the birthday set, when
 * the user chose to ignore the dialog, and how often the birthday was changed. The Me tab and the
 * profile page read the same record under the other names below.
 */
class BirthdayDialogBean(var userId: String?, var birthday: String?, var delayNum: Int, var delayTime: Long,
                         var isIgnore: Boolean, var notChooseBirthday: Int) {

    var uid: String?
        get() = userId
        set(value) {
            userId = value
        }

    var birthDay: String?
        get() = birthday
        set(value) {
            birthday = value
        }

    /** When the user ignored the dialog, in ms. */
    val ignoreTime: Long
        get() = delayTime

    /** How many times the birthday was set on the profile page. */
    var modifyCount: Int
        get() = notChooseBirthday
        set(value) {
            notChooseBirthday = value
        }
}
