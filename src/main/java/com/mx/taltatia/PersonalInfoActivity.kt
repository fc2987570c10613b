package com.mx.taltatia

import android.os.Bundle
import com.dravenix.kotlinframe.base.BaseActivity
import com.calvotor.person.fragment.PersonalMainFragment

/**
 * The personal info page: hosts PersonalMainFragment in the window content, where its nickname and
 * phone editors replace it.
 */
class PersonalInfoActivity : BaseActivity() {
    override fun createView(savedInstanceState: Bundle?) {
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                    .replace(android.R.id.content, PersonalMainFragment())
                    .commit()
        }
    }
}
