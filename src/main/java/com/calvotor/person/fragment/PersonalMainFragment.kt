/*
 * Shows and edits the logged-in user's profile: nickname, masked phone, sex, birthday and avatar.
 * Server work goes to PersonInfoPresenter, which reports back through the IPersonInfoView methods
 * (setSexValue, setBirthValue, toastMsg, the loading dialogs). The lateinit activity field is set
 * in initVariable, and createView binds views and builds the date picker; initValue then fills
 * them from UserManager, so every method that touches activity or a view depends on those having
 * run first. An avatar change goes camera or gallery, then a 600×600 square crop into the temp
 * file, then an upload via GetImagePath whose results arrive as messages on avatarEditHandler.
 */
package com.calvotor.person.fragment

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.provider.MediaStore
import android.support.v4.content.FileProvider
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.library.format.ToastUtils
import com.library.pickerview.TimePickerDialog
import com.library.pickerview.listener.OnTimeSelectListener
import com.library.pickerview.data.Type
import com.dravenix.kotlinframe.base.BaseActivity
import com.dravenix.kotlinframe.base.BaseFragment
import com.dravenix.kotlinframe.manager.LogManager
import com.dravenix.kotlinframe.manager.PrefsManager
import com.dravenix.kotlinframe.manager.imageloader.GlideImageManager
import com.dravenix.kotlinframe.utils.DateUtils
import com.dravenix.kotlinframe.utils.ScreenUtils
import com.mx.UserManager
import com.mx.sellebex.AppConstants
import com.mx.dalsalio.ServiceUrls
import com.mx.talrabex.StatEvent
import com.mx.talrabex.UmengStatUtils
import com.mx.talrabex.utils.PersonStatistics
import com.mx.beldelix.DialogUtils
import com.mx.beldelix.LoadingHelper
import com.mx.obrora.BaseTitleView
import com.mx.obrora.CustomAlertDlg
import com.mx.obrora.NormalTitleView
import com.calvotor.person.PersonResources
import com.calvotor.person.presenter.GetImagePath
import com.calvotor.person.presenter.PersonInfoPresenter
import com.calvotor.person.view.IPersonInfoView
import java.io.File
import java.net.URLDecoder
import java.text.ParseException

class PersonalMainFragment : BaseFragment(), View.OnClickListener, IPersonInfoView {
    /**
     * Returns the lateinit field, so a call before initVariable throws
     * UninitializedPropertyAccessException.
     */
    override fun getBaseActivity(): BaseActivity = activity

    /**
     * The presenter reads the shared camera/crop output Uri here; it stays null until initVariable
     * has run.
     */
    override fun getImageUri(): Uri? = imageUri

    /**
     * Lets the presenter overwrite the same path that startPhotoZoom records after resolving the
     * picked image.
     */
    override fun setPicPath(picPath: String) {
        this.picPath = picPath
    }

    override fun initVariable() {
        activity = getActivity() as BaseActivity
        imageUri = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            FileProvider.getUriForFile(activity, "com.calvotor.app.fileprovider", File(CAMEAR_TEMP_NAME))
        } else {
            Uri.fromFile(File(CAMEAR_TEMP_NAME))
        }
        mIsSubmit = true
        mFragmentPageLabel = "PersonalData"
    }

    /**
     * Asks the presenter for fresh user info; the error layouts below reuse it as their retry
     * action.
     */
    override fun loadData() { persenter.requestUserInfo(activity) }

    override fun setLlaRootVisibility(visibility: Int) { llaRoot.visibility = visibility }

    override fun unLoadData() {}

    override fun destroy() {}

    /**
     * Inflates with a null parent, so the layout's root LayoutParams are not resolved against any
     * container.
     */
    override fun initView(inflater: LayoutInflater?, savedInstanceState: Bundle?): View? =
            inflater?.inflate(PersonResources.Layout.frg_personal_main, null)

    override fun createView(root: View) {
        initTitleBar(root)
        initView(root)
        initTimePicker()
    }

    /**
     * Fills the form only when logged in and a cached user exists; otherwise the failed layout
     * gets a retry that requests user info again.
     */
    override fun initValue() {
        val user = UserManager.getInstance().getUser()
        if (UserManager.getInstance().hasLogin() && user != null) {
            llaRoot.visibility = View.VISIBLE
            tvNick.text = user.nickName

            var mobileStr = user.mobile ?: ""
            // Only an 11-character number is shown, masked by the format string from its first 3
            // and last 4 characters, e.g. "13812345678" gives "138" and "5678". Any other length,
            // or an empty value, shows a blank.
            tvPhone.text = if (TextUtils.isEmpty(mobileStr) || mobileStr.length != 11) {
                ""
            } else {
                String.format(activity.resources.getString(PersonResources.StringRes.personal_update_bind_phone),
                        mobileStr.substring(0, 3), mobileStr.substring(7, mobileStr.length))
            }

            // Sex codes are compared with AppConstants.INT_ONE_B (man) and INT_TWO_B (woman); any
            // other value, including -1 or unset, shows the "please select" prompt.
            if (AppConstants.INT_ONE_B == user.sex) {
                tvSex.text = activity.resources.getString(PersonResources.StringRes.personal_sex_man)
            } else if (AppConstants.INT_TWO_B == user.sex) {
                tvSex.text = activity.resources.getString(PersonResources.StringRes.personal_sex_woman)
            } else {
                tvSex.text = activity.resources.getString(PersonResources.StringRes.please_select)
            }

            var birthDay: String
            // A stored birthday is reparsed from sdf1 into sdf9 for display; a value sdf1 cannot
            // parse shows empty, while a missing one shows the prompt.
            if (!TextUtils.isEmpty(user.birthDay)) {
                try {
                    val date = DateUtils.sdf1.parse(user.birthDay)
                    birthDay = DateUtils.sdf9.format(date)
                } catch (e: ParseException) {
                    birthDay = ""
                }

            } else {
                birthDay = activity.resources.getString(PersonResources.StringRes.please_select)
            }
            tvBirth.text = birthDay

            val avatarUrl = user.avatarUrl ?: ""
            // Circular avatar at 48dp square, with the default portrait drawable passed as
            // placeholder; a null URL becomes "".
            GlideImageManager.loadCircleImage(avatarUrl, ivHead,
                    PersonResources.drawable.pic_me_portrait_default, ScreenUtils.dip2px(context, 48), ScreenUtils.dip2px(context, 48))

            llaRoot.visibility = View.VISIBLE
        } else {
            LoadingHelper.setRetryView(failedLayout, View.OnClickListener { persenter.requestUserInfo(activity) })
        }
    }

    /**
     * Pairs with stop(), which closes the same page event.
     */
    override fun requestData() { UmengStatUtils.onPageStart(getActivity(), StatEvent.personalDataPage) }

    override fun stop() { UmengStatUtils.onPageEnd(getActivity(), StatEvent.personalDataPage) }

    /**
     * Serves both the profile rows and the buttons inside the bottom dialogs, because
     * toastChoiceSex and updateHead register this fragment as the listener for the dialog views
     * they inflate.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            PersonResources.Id.sex_item -> {//选择性别
                UmengStatUtils.onEventWithMap(getActivity(), StatEvent.personalSexClick)
                toastChoiceSex()
            }
            PersonResources.Id.birth_item -> {//选择出生日期
                UmengStatUtils.onEventWithMap(getActivity(), StatEvent.personalBirthdayClick)
                requestModifyBirthday()
            }
            PersonResources.Id.phone_item -> {//修改绑定手机号
                PersonStatistics.reportBindedPhoneNumber()
                UmengStatUtils.onEventWithMap(getActivity(), StatEvent.personalPhoneClick)
                persenter.showModifyPhoneFragment(activity)
            }
            PersonResources.Id.nickname_item -> {//修改昵称
                UmengStatUtils.onEventWithMap(getActivity(), StatEvent.personalNickClick)
                persenter.showModifyNickFragment(activity)
            }
            PersonResources.Id.head_item -> {//修改头像
                UmengStatUtils.onEventWithMap(getActivity(), StatEvent.personalHeadClick)
                updateHead()
            }
            // Tapping the enlarged avatar reverses tv_select_head: the big image hides and the
            // profile list returns.
            PersonResources.Id.iv_head_big -> {//显示大图
                llaRoot.visibility = View.VISIBLE
                ivHeadBig.visibility = View.GONE
            }
            // The numeric code, the key and the localized label are sent together; the presenter
            // later calls setSexValue to update the row.
            PersonResources.Id.sex_woman -> {//点击选择女性
                PersonStatistics.reportSex(2)
                sexIndex = AppConstants.INT_TWO_B
                sexShow = AppConstants.WOMAN_KEY
                sex = activity.resources.getString(PersonResources.StringRes.personal_sex_woman)
                persenter.requestModifySex(activity, sex, sexIndex, sexShow)
            }
            PersonResources.Id.sex_man -> {//点击选择男性
                PersonStatistics.reportSex(1)
                sexIndex = AppConstants.INT_ONE_B
                sexShow = AppConstants.MAN_KEY
                sex = activity.resources.getString(PersonResources.StringRes.personal_sex_man)
                persenter.requestModifySex(activity, sex, sexIndex, sexShow)
            }
            PersonResources.Id.lla_close -> {//关闭Dialog
                DialogUtils.getInstance().dismissDialog()
            }
            // The camera writes its full-size image straight to imageUri (the temp file); the
            // read/write grants let the camera app use the content Uri on N and above. The result
            // comes back as TAKE_PICTURE.
            PersonResources.Id.tv_take_pic -> {//拍照
                DialogUtils.getInstance().dismissDialog()
                val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri)
                intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION or Intent.FLAG_GRANT_READ_URI_PERMISSION)
                startActivityForResult(intent, TAKE_PICTURE)
            }
            // From N on, the result uses SELECT_PIC_KITKAT and is cropped by photoZoom with a
            // FileProvider Uri; older versions use MOBILE_PHONE_ALBUM and startPhotoZoom.
            PersonResources.Id.tv_select_from_photo -> {//从相册中选择照片
                DialogUtils.getInstance().dismissDialog()
                val intent = Intent(Intent.ACTION_GET_CONTENT)
                intent.addCategory(Intent.CATEGORY_OPENABLE)
                intent.type = "image/*"
                intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri)

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION or Intent.FLAG_GRANT_READ_URI_PERMISSION)
                    startActivityForResult(intent, SELECT_PIC_KITKAT)
                } else {
                    startActivityForResult(intent, MOBILE_PHONE_ALBUM)
                }
            }
            // Shows the stored avatar at 360dp in place of the list; it needs a non-null
            // avatarUrl, otherwise only a toast appears.
            PersonResources.Id.tv_select_head -> {//查看头像
                DialogUtils.getInstance().dismissDialog()
                if (UserManager.getInstance().getUser()?.avatarUrl != null) {
                    llaRoot.visibility = View.GONE
                    ivHeadBig.visibility = View.VISIBLE
                    GlideImageManager.loadSizedGif(UserManager.getInstance().getUser()?.avatarUrl ?: "",
                            ivHeadBig, PersonResources.Color2.color_edeeef, ScreenUtils.dip2px(context, 360)
                            , ScreenUtils.dip2px(context, 360))
                } else {
                    ToastUtils.show(PersonResources.StringRes.get_head_failed)
                }
            }
            PersonResources.Id.lla_close -> {
                DialogUtils.getInstance().dismissDialog()
            }
        }
    }

    override fun showLoadingFailedLayout() {
        LoadingHelper.showLoadingFailedLayout(activity, PersonResources.Id.loading_failed_layout, View.OnClickListener { loadData() })
    }

    override fun showNetErrorLayout() {
        LoadingHelper.showNetErrorLayout(netErrorLayout, View.OnClickListener { loadData() })
    }

    override fun showLoadingDataEmptyLayout(flag: Boolean) {
        LoadingHelper.dismissDataEmptyLayout(dataEmptyLayout, false)
    }

    override fun showLoadingDialog() { LoadingHelper.showLoadingDialog(activity) }

    override fun dismissLoadingDialog() { LoadingHelper.dismissLoadingDialog() }

    /**
     * A first birthday can always be set. Once one is stored, a change is allowed only while
     * UserManager.modifyBirthdayCount() returns true, and is refused with a toast otherwise.
     */
    private fun requestModifyBirthday() {
        val user = UserManager.getInstance().getUser()
        if (!TextUtils.isEmpty(user?.birthDay)) {
            if (UserManager.getInstance().modifyBirthdayCount()) {
                dialogYMD.show(activity.supportFragmentManager, "year_month_day")
            } else {
                ToastUtils.show(PersonResources.StringRes.modify_birthday_one_limit)
            }
        } else {
            dialogYMD.show(activity.supportFragmentManager, "year_month_day")
        }
    }

    override fun setBirthValue(birthDay: String) { tvBirth.text = birthDay }

    override fun setSexValue(sexShow: String) { tvSex.text = sexShow }

    /**
     * Closes any DialogUtils dialog (such as the sex chooser) before the presenter's true/false
     * result picks the success or failure message.
     */
    override fun toastMsg(toastMsg: Boolean) {
        DialogUtils.getInstance().dismissDialog()
        if (toastMsg) {
            ToastUtils.show(PersonResources.StringRes.person_modify_nick_success)
        } else {
            ToastUtils.show(PersonResources.StringRes.person_modify_nick_fail)
        }
    }

    /**
     * The lateinit views below are assigned in initView(root); reading one before createView
     * throws.
     */
    private lateinit var dataEmptyLayout: View

    private lateinit var ivHead: ImageView

    private lateinit var ivHeadBig: ImageView

    private lateinit var tvSex: TextView

    private lateinit var tvBirth: TextView

    private lateinit var tvPhone: TextView

    private lateinit var tvNick: TextView

    private lateinit var relSexItem: RelativeLayout

    private lateinit var relBirthItem: RelativeLayout

    private lateinit var relPhoneItem: RelativeLayout

    private lateinit var relNickItem: RelativeLayout

    private lateinit var llaHeadItem: RelativeLayout

    private lateinit var llaRoot: LinearLayout

    private lateinit var failedLayout: View

    private lateinit var dialogYMD: TimePickerDialog

    private lateinit var activity: BaseActivity

    private lateinit var netErrorLayout: View

    /**
     * The last sex choice sent to the presenter; -1 means nothing was chosen in this fragment.
     */
    private var sex: String = ""
    private var sexIndex: Int = -1
    private var sexShow: String = ""
    /**
     * Shared by camera capture, every crop's EXTRA_OUTPUT and the PIC_CROP null check.
     */
    private var imageUri: Uri? = null
    private var bitmapHead: Bitmap? = null
    /**
     * Holds the same path as the companion constant; unqualified uses inside this class resolve to
     * this instance property.
     */
    private val CAMEAR_TEMP_NAME = AppConstants.appRootDirPath + "temp.jpg"
    /**
     * Created at construction with this fragment as its view, before activity is set, so the
     * presenter must get activity from call arguments or getBaseActivity.
     */
    private val persenter = PersonInfoPresenter(this)
    private var picPath = ""

    private fun initTitleBar(root: View) {
        // Any title action records the back statistic and finishes the hosting activity.
        val baseTitleView = NormalTitleView(activity, root.findViewById(PersonResources.Id.nav), BaseTitleView.TitleType.TITLE_BACK_TEXT, object : BaseTitleView.OnTitleActionListener {
            override fun onTitleAction(actionType: BaseTitleView.ActionType) {
                UmengStatUtils.onEventWithMap(getActivity(), StatEvent.personalBackClick)
                activity.finish()
            }
        })
        baseTitleView.setTitleContent(activity.resources.getString(PersonResources.StringRes.personal_person_profile))
    }

    /**
     * Only the five rows and the big avatar are wired here; dialog buttons get their listener when
     * their dialogs are inflated.
     */
    private fun initView(root: View) {
        ivHead = root.findViewById(PersonResources.Id.img_photo) as ImageView
        ivHeadBig = root.findViewById(PersonResources.Id.iv_head_big) as ImageView
        relSexItem = root.findViewById(PersonResources.Id.sex_item) as RelativeLayout
        tvSex = root.findViewById(PersonResources.Id.sex) as TextView
        relBirthItem = root.findViewById(PersonResources.Id.birth_item) as RelativeLayout
        tvBirth = root.findViewById(PersonResources.Id.birth) as TextView
        relPhoneItem = root.findViewById(PersonResources.Id.phone_item) as RelativeLayout
        tvPhone = root.findViewById(PersonResources.Id.phone) as TextView
        relNickItem = root.findViewById(PersonResources.Id.nickname_item) as RelativeLayout
        tvNick = root.findViewById(PersonResources.Id.nickname) as TextView
        llaHeadItem = root.findViewById(PersonResources.Id.head_item) as RelativeLayout
        llaRoot = root.findViewById(PersonResources.Id.lla_root) as LinearLayout

        failedLayout = root.findViewById(PersonResources.Id.loading_failed_layout)
        dataEmptyLayout = root.findViewById(PersonResources.Id.loading_data_empty_layout)
        netErrorLayout = root.findViewById(PersonResources.Id.loading_network_error_layout)


        relSexItem.setOnClickListener(this)
        relBirthItem.setOnClickListener(this)
        relPhoneItem.setOnClickListener(this)
        relNickItem.setOnClickListener(this)
        llaHeadItem.setOnClickListener(this)
        ivHeadBig.setOnClickListener(this)
    }

    private fun initTimePicker() {
        // The year-month-day picker ends at the server time, so a future birthday cannot be
        // picked; empty labels leave the wheels unlabeled.
        dialogYMD = TimePickerDialog.Builder()
                .setType(Type.YEAR_MONTH_DAY)
                .setYearLabel("")
                .setMonthLabel("")
                .setDayLabel("")
                .setEndTime(DateUtils.getServiceTime())
                .setBackgroundColor(0x12)
                .setOnTimeSelectListener(object : OnTimeSelectListener {
                    // A selection is submitted straight to the presenter as a timestamp, then
                    // reported to statistics.
                    override fun onTimeSelect(td: TimePickerDialog, stickTime: Long) {
                        persenter.requestModifyBirthDay(activity, stickTime)
                        PersonStatistics.reportBirth(stickTime)
                    }
                }).build()
    }

    /**
     * 弹出修改生日的确认框，确认后提交所选的生日
     */
    private fun showModifyBirthDayTipsDlg(time: Long) {
        val dlg = CustomAlertDlg(activity, CustomAlertDlg.TYPE_OK_CANCEL_IMG)
        dlg.show()
        dlg.setDlgContent(PersonResources.StringRes.modify_birthday_tips)
        dlg.setCancelText(PersonResources.StringRes.cancel)
        dlg.setOkText(PersonResources.StringRes.modify_birthday_confirm)
        dlg.setOkListener(View.OnClickListener {
            persenter.requestModifyBirthDay(activity, time)
            dlg.dismiss()
        })
        dlg.setCancelListener(View.OnClickListener { dlg.dismiss() })
    }

    //头像选择dialog
    private fun updateHead() {
        // Asks at runtime for CAMERA and READ_EXTERNAL_STORAGE; the avatar dialog is built only in
        // onGranted.
        com.mylhyl.acp.Acp.getInstance(activity).request(com.mylhyl.acp.AcpOptions.Builder()
                .setPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE)
                .build(), object : com.mylhyl.acp.AcpListener {
            override fun onGranted() {
                val linear = activity.layoutInflater.inflate(PersonResources.Layout.dlg_modify_head, null)
                // this@PersonalMainFragment is needed because a bare this here refers to the
                // anonymous AcpListener.
                linear.findViewById<View>(PersonResources.Id.tv_take_pic).setOnClickListener(this@PersonalMainFragment)
                linear.findViewById<View>(PersonResources.Id.tv_select_from_photo).setOnClickListener(this@PersonalMainFragment)
                linear.findViewById<View>(PersonResources.Id.tv_select_head).setOnClickListener(this@PersonalMainFragment)
                linear.findViewById<View>(PersonResources.Id.lla_close).setOnClickListener(this@PersonalMainFragment)
                DialogUtils.getInstance().displayDialog(activity, linear, Gravity.BOTTOM)
            }

            override fun onDenied(permissions: MutableList<String>) {
            }
        })
    }

    /**
     * 打开性别选择对话框
     */
    private fun toastChoiceSex() {
        // Bottom dialog whose man, woman and close buttons are handled in onClick.
        val linear = activity.layoutInflater.inflate(PersonResources.Layout.dlg_choice_sex, null)
        linear.findViewById<View>(PersonResources.Id.sex_man).setOnClickListener(this)
        linear.findViewById<View>(PersonResources.Id.sex_woman).setOnClickListener(this)
        linear.findViewById<View>(PersonResources.Id.lla_close).setOnClickListener(this)
        DialogUtils.getInstance().displayDialog(activity, linear, Gravity.BOTTOM)
    }

    private fun grantUriPermission(uri: Uri?) {
        // Besides the flags on the crop intent, grants the Uri explicitly to the two listed
        // packages so they can open it.
        activity.grantUriPermission("com.android.camera.action.CROP", uri, Intent.FLAG_GRANT_WRITE_URI_PERMISSION or Intent.FLAG_GRANT_READ_URI_PERMISSION)
        activity.grantUriPermission("com.google.android.apps.photos", uri, Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
    }

    //裁剪图片
    private fun startPhotoZoom(uri: Uri?, isFromAlbum: Boolean) {
        var realPath: String? = ""
        val intent = Intent("com.android.camera.action.CROP")
        if (uri != null) {
            realPath = uri.toString()
            LogManager.printInfo("图片路径：" + realPath)
            if (uri.toString().contains("content://")) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    realPath = GetImagePath.getPath(activity, uri)
                } else {
                    realPath = GetImagePath.getPath(activity, uri)
                }
            } else if (uri.toString().contains("file://")) {
                val decode = URLDecoder.decode(realPath, "UTF-8")
                realPath = decode.substring("file://".length)
            }
        }
        picPath = realPath ?: ""
        // Album or supplied Uri: a real path is rewrapped through FileProvider on N and above with
        // grants for input and output, or passed as a file Uri on older versions; an empty path
        // falls back to imageUri. Camera result: the temp file is cropped in place.
        if (isFromAlbum || uri != null) {
            if (!TextUtils.isEmpty(realPath)) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    val file = File(realPath)
                    val inputUri = FileProvider.getUriForFile(activity, "com.calvotor.app.fileprovider", file)
                    grantUriPermission(inputUri)
                    grantUriPermission(imageUri)
                    intent.setDataAndType(inputUri, "image/*")
                } else {
                    intent.setDataAndType(Uri.fromFile(File(realPath)), "image/*")
                }
            } else {
                intent.setDataAndType(imageUri, "image/*")
            }
        } else {
            intent.setDataAndType(imageUri, "image/*")
            grantUriPermission(imageUri)
        }
        // Square 1:1 crop scaled to 600×600 JPEG. Because return-data is false, the cropper writes
        // to EXTRA_OUTPUT instead of returning a bitmap in the result intent.
        intent.putExtra("crop", "true")
        intent.putExtra("aspectX", 1)
        intent.putExtra("aspectY", 1)
        intent.putExtra("outputX", 600)
        intent.putExtra("outputY", 600)
        intent.putExtra("return-data", false)
        intent.putExtra("scale", true)

        intent.putExtra("scaleUpIfNeeded", true)
        intent.putExtra("noFaceDetection", true)

        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION or Intent.FLAG_GRANT_READ_URI_PERMISSION)

        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri)
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString())
        // The crop result arrives as PIC_CROP, which starts the upload.
        startActivityForResult(intent, PIC_CROP)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled or failed activity result returns here and leaves all state as it was.
        if (resultCode != Activity.RESULT_OK) return
        when (requestCode) {
            TAKE_PICTURE -> startPhotoZoom(null, false)
            // The returned Uri is preferred. When a picker returns only a bitmap in the "data"
            // extra, it is inserted into MediaStore to get a Uri for cropping.
            MOBILE_PHONE_ALBUM -> if (data != null) {
                val uri = data.data
                if (uri != null) {
                    startPhotoZoom(uri, true)
                } else {
                    val extras = data.extras
                    if (extras != null) {
                        bitmapHead = extras.get("data") as Bitmap
                        startPhotoZoom(Uri.parse(MediaStore.Images.Media.insertImage(activity.contentResolver, bitmapHead, null, null)), true)
                    }
                }
            }
            PIC_CROP -> {
                if (imageUri != null) {
                    // Loads the cropped bitmap through GetImagePath, shows the loading dialog,
                    // then hands off to settingUploadImage, which reports back through
                    // avatarEditHandler messages.
                    bitmapHead = GetImagePath.getBitmap(80)
                    LoadingHelper.showLoadingDialog(activity)
                    GetImagePath.settingUploadImage(bitmapHead, avatarEditHandler)
                }
            }
            SELECT_PIC_KITKAT -> {
                val data1 = data?.data
                if (data1 == null) {
                    // A missing Uri is only logged; no message is sent, so no toast appears.
                    LogManager.logWithTag("PHOTO_", "data1 = null")
                    return
                }
                // Any failure while resolving the path or building the FileProvider Uri posts an
                // empty-path result, which the handler turns into the failure toast.
                try {
                    val imagepath = GetImagePath.getPath(activity, data1)
                    val file = File(imagepath)
                    val inputUri = FileProvider.getUriForFile(activity, "com.calvotor.app.fileprovider", file)
                    photoZoom(inputUri)
                } catch (e: Exception) {
                    val message = avatarEditHandler.obtainMessage()
                    message.what = UPLOAD_HEAD_PORTRAIT_SUCESS_OR_FAIL
                    message.obj = ""
                    avatarEditHandler.sendMessage(message)
                }
            }
        }
    }

    private fun photoZoom(inputUri: Uri?) {
        if (inputUri == null) {
            LogManager.printError("The uri is not exist.")
            return
        }
        val intent = Intent("com.android.camera.action.CROP")
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            val realUri = Uri.fromFile(File(CAMEAR_TEMP_NAME))
            intent.setDataAndType(inputUri, "image/*")
            intent.putExtra(MediaStore.EXTRA_OUTPUT, realUri)
            intent.putExtra("noFaceDetection", false)
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
        } else {
            val realUri = Uri.fromFile(File(CAMEAR_TEMP_NAME))
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                val realPath = GetImagePath.getPath(activity, inputUri)
                intent.setDataAndType(Uri.fromFile(File(realPath)), "image/*")
            } else {
                intent.setDataAndType(inputUri, "image/*")
            }
            intent.putExtra(MediaStore.EXTRA_OUTPUT, realUri)
        }
        intent.putExtra("crop", "true")
        intent.putExtra("aspectX", 1)
        intent.putExtra("aspectY", 1)
        intent.putExtra("outputX", 600)
        intent.putExtra("outputY", 600)
        intent.putExtra("return-data", false)
        intent.putExtra("scaleUpIfNeeded", true)// 去黑边
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString())
        startActivityForResult(intent, PIC_CROP)
    }

    /**
     * The no-argument Handler binds to the Looper of the thread constructing the fragment. Its
     * what codes are the companion's UPLOAD_* values, and the result message carries the server
     * image path in obj.
     */
    private val avatarEditHandler = object : Handler() {
        override fun handleMessage(msg: Message?) {
            when (msg?.what) {
                UPLOAD_HEAD_PORTRAIT -> {
                    try {
                        // Uploads the cropped temp file, passing this handler so the outcome comes
                        // back as a later message.
                        GetImagePath.uploadImage(CAMEAR_TEMP_NAME, ServiceUrls.getHeadPortraitUrl(), this)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }

                }
                UPLOAD_HEAD_PORTRAIT_SUCESS_OR_FAIL -> {
                    dismissLoadingDialog()
                    // obj must be a String; an empty one means the upload failed.
                    val imagePath = msg?.obj as String
                    if (TextUtils.isEmpty(imagePath)) {
                        ToastUtils.show(PersonResources.StringRes.person_modify_head_fail)
                        return
                    }
                    ToastUtils.show(PersonResources.StringRes.person_modify_head_success)
                    // On success the new URL goes into the cached user, the persisted avatar key
                    // and the header image, so later screens and initValue show it.
                    val userInfo = UserManager.getInstance().getUser()
                    userInfo?.avatarUrl = imagePath
                    PrefsManager.getInstance().putString(UserManager.getInstance().getAvatarUrlKey(), imagePath)
                    GlideImageManager.loadCircleImage(imagePath, ivHead, PersonResources.drawable.pic_me_portrait_default,
                            ScreenUtils.dip2px(context, 48), ScreenUtils.dip2px(context, 48))
                }
                UPLOAD_HEAD_PORTRAIT_FAIL -> {
                    dismissLoadingDialog()
                    ToastUtils.show(PersonResources.StringRes.person_modify_head_fail)
                }
            }
        }
    }

    companion object {
        /**
         * Codes 1, 2, 3 and 7 are startActivityForResult request codes; codes 4 to 6 are
         * avatarEditHandler message types. Each must stay distinct within its group.
         */
        private val TAKE_PICTURE = 1                    // 拍照

        private val MOBILE_PHONE_ALBUM = 2              // 相册

        val PIC_CROP = 3                        // 裁剪图片

        val UPLOAD_HEAD_PORTRAIT = 4            // 上传头像

        val UPLOAD_HEAD_PORTRAIT_SUCESS_OR_FAIL = 5  // 上传结果，成功或失败

        val UPLOAD_HEAD_PORTRAIT_FAIL = 6            // 上传失败

        private val SELECT_PIC_KITKAT = 7

        /**
         * The same temp path as the instance property, exposed for use outside the instance.
         */
        val CAMEAR_TEMP_NAME = AppConstants.appRootDirPath + "temp.jpg"       // 临时路径
    }
}
