package com.calvotor.film.activity

import android.content.Intent
import android.os.Bundle
import com.dravenix.kotlinframe.base.BaseActivity
import com.mx.obrora.BaseTitleView
import com.mx.obrora.NormalTitleView
import com.mx.sellebex.AppConstants
import com.calvotor.film.R
import com.calvotor.film.fragment.PhotoListFragment

/**
 * A film's stills, opened with the film's id and name; in pick mode (photo click type intOneH) the
 * chosen image goes back to the caller under filmShareUrlKey.
 */
class PhotoListActivity : BaseActivity() {

    override fun initVariable() {
    }

    override fun createView(savedInstanceState: Bundle?) {
        setContentView(R.layout.act_photo_list)
        NormalTitleView(this, findViewById(R.id.nav), BaseTitleView.TitleType.TITLE_BACK_TEXT, object : BaseTitleView.ActionListener {
            override fun onAction(actionType: BaseTitleView.ActionType) {
                if (BaseTitleView.ActionType.TYPE_BACK == actionType) finish()
            }
        }).setTitleContent(intent.getStringExtra(AppConstants.photoListTitleKey) ?: getString(R.string.photo_list))
        if (savedInstanceState == null) {
            val fragment = PhotoListFragment()
            fragment.arguments = intent.extras ?: Bundle()
            supportFragmentManager.beginTransaction().add(R.id.photo_list_content, fragment).commit()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The detail page in pick mode answers with the chosen image; it goes on to the caller.
        if (resultCode == AppConstants.intOneH && data != null) {
            setResult(resultCode, data)
            finish()
        }
    }
}
