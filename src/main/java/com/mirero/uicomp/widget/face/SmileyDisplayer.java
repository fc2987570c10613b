/*
 * Builds a vertical input panel that sits under an EditText: a first row with a face/keyboard
 * toggle and an upload-photo button, a paged smiley grid, a row with a page indicator and a delete
 * button, and a bottom row with one more button. The constructor reads the styled attributes once
 * to size and skin these rows, recycles them, and then hides everything except the first row. The
 * toggle and the EditText listeners share mInputType. While it is TYPE_FACE, a toggle tap opens
 * the smiley rows and hides the keyboard. While it is TYPE_KEYBOARD, a tap hides the rows and asks
 * for the keyboard. bindEditText should run before the toggle is tapped, because both switches
 * read that EditText; without it, smiley taps and deletes do nothing.
 */
package com.mirero.uicomp.widget.face;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mirero.sdk.utils.PhoneUtils;
import com.mirero.uicomp.R;
import com.mirero.uicomp.widget.pageindicator.CirclePageIndicator;

/**
 * 自定义表情面板
 */
public class SmileyDisplayer extends LinearLayout implements SmileyViewPager.SimileyViewPagerListener {

    /**
     * mInputType names the panel the toggle opens next. TYPE_FACE means the toggle shows the face
     * icon and opens the smiley panel. TYPE_KEYBOARD means the panel is open and the toggle brings
     * the soft keyboard back. Each SmileyDisplayer keeps its own state.
     */
    private static final int TYPE_FACE = 1;
    private static final int TYPE_KEYBOARD = 2;
    /**
     * 默认键盘类型是表情
     */
    private int mInputType = TYPE_FACE;
    /**
     * 用户点击显示表情之后,延迟显示表情面板,为了避免闪烁的问题
     */
    private final int mShowFaceTime = 1;
    /**
     * 缓存的Resources
     */
    private final Resources mResources;
    /**
     * 布局填充器
     */
    private LayoutInflater mLayoutInflater;
    /**
     * 从xml中获取资源
     */
    private TypedArray mTypedArray;
    // =Start==================================================================ViewPager布局相关变量定义
    /**
     * 每行的个数
     */
    private int mNumberColumns;
    /**
     * 每列的个数
     */
    private int mNumberRows;
    /**
     * Fallbacks parsed from string resources, used when the column or row attribute is absent or
     * empty.
     */
    private int mDefaultNumberColumns;
    private int mDefaultNumberRows;
    /**
     * faceViewPager的高度
     */
    private int mViewPagerHeight;
    /**
     * Fallback pager height from a dimension resource, used when the styled height is unset.
     */
    private int mDefaultViewPagerHeight;
    /**
     * 表情ViewPager
     */
    private SmileyViewPager mViewPagerLayout;
    /**
     * view pager与Cell的距离
     */
    private int mViewPagerPaddingLeft;
    private int mViewPagerPaddingTop;
    private int mViewPagerPaddingRight;
    private int mViewPagerPaddingBottom;
    /**
     * view pager默认边距
     */
    private int mDefaultViewPagerPaddingLeft;
    private int mDefaultViewPagerPaddingTop;
    private int mDefaultViewPagerPaddingRight;
    private int mDefaultViewPagerPaddingBottom;
    // =Start==================================================================ViewPager内部GridView布局相关变量
    // Begin 每个表情Icon资源相关
    private int mFaceIconWidth;
    /**
     * With mFaceIconWidth, this sizes the two first-row icons (the toggle and the upload button),
     * not the smileys in the grid; the defaults come from dimension resources.
     */
    private int mFaceIconHeight;
    private int mDefaultFaceIconWidth;
    private int mDefaultFaceIconHeight;
    // End 每个表情Icon资源相关
    // =End======================================================================ViewPager内部GridView布局相关变量
    // =End==================================================================ViewPager布局相关变量定义
    // =Start==================================================================IndicatorLayout布局相关变量定义
    /**
     * CircleIndicatorLayout布局,包括circle和拥有删除button
     */
    private View mCircleIndicatorLayout;
    /**
     * button 删除ImageResource
     */
    private Integer mDeleteFaceResourceId;
    /**
     * Fallback drawable for the delete button when the style gives no resource id.
     */
    private Integer mDefaultDeleteFaceResourceId;
    /**
     * 圆形页面指示器
     */
    private CirclePageIndicator mIndicator;
    /**
     * 删除表情的右边距,为了控制删除表情的位置
     */
    private int mDeleteFaceMarginRight;
    private int mDefaultDeleteFaceMarginRight;

    // =End==================================================================IndicatorLayout布局相关变量定义
    // =Start==================================================================MoreFaceLayout布局相关变量定义
    /**
     * 更多表情View
     */
    private View mMoreFaceLayout;
    /**
     * 更多表情Button
     */
    private Button mMoreFaceButton;
    /**
     * more button 背景图片
     */
    private int mMoreFaceResourceId;
    private int mDefaultMoreFaceResourceId;
    /**
     * more button 上的文字和默认文字
     */
    private String mMoreFaceString;
    private String mDefaultMoreFaceString;
    /**
     * more button 上的文字textview
     */
    private TextView mMoreFaceTextView;
    // =End==================================================================MoreFaceLayout布局相关变量定义
    // =Start==================================================================DefaultFaceLayout布局相关变量定义
    /**
     * 默认表情面板
     */
    private View mFirstLayoutView;
    /**
     * 上传图片的监听和按钮
     */
    private UpLoadPhotoListener mUpLoadPhotoListener;
    /**
     * Upload button in the first row; its taps go to mUpLoadPhotoListener, and setUpLoadViewState
     * changes its visibility.
     */
    private ImageView mUpLoadPhotoView;
    /**
     * Displayer切换键
     */
    private ImageView mSmileyDisplayerToggleView;
    /**
     * Displayer默认表情资源
     */
    private Integer mFirstFaceResourceId;
    /**
     * The face drawable shows while mInputType is TYPE_FACE and the keyboard drawable while it is
     * TYPE_KEYBOARD; both are resolved once in initFirstLayout.
     */
    private int mDefaultFirstFaceResourceId;
    /**
     * Displayer默认键盘资源
     */
    private Integer mFirstKeyBoardResourceId;
    private int mDefaultFirstKeyBoardResourceId;
    /**
     * Displayer默认边距
     */
    private float mFirstSmileyMarginTop;
    /**
     * Margins of the first-row icons, read as float dimensions and truncated to int when applied;
     * no right margin is ever set.
     */
    private float mDefaultFirstSmileyMarginTop;
    private float mFirstSmileyMarginBottom;
    private float mDefaultFirstSmileyMarginBottom;
    private float mFirstSmileyMarginLeft;
    private float mDefaultFirstSmileyMarginLeft;
    // =End==================================================================DefaultFaceLayout布局相关变量定义
    /**
     * 要往那里输入文本,通过这个文本框添加表情
     */
    private EditText mEditText;
    /**
     * Set only through the four-argument bindEditText and cleared by the toggle handler after its
     * first call, so it fires at most once per binding.
     */
    private FaceSwitchListener mFaceSwitchListener;
    /**
     * View pager的选择监听
     */
    ViewPager.OnPageChangeListener onPageChangeListener = new ViewPager.OnPageChangeListener() {
        // Every callback of this listener is empty, so page changes reported through the indicator
        // trigger nothing here.
        @Override
        public void onPageSelected(int position) {

        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };

    /**
     * Order matters. Each add* call appends a row with addView, so the rows stack as first row,
     * pager, indicator row and more-face row. initFirstLayout needs the views found by
     * addFirstLayout, and addCircleIndicatorLayout needs the pager built by addViewPagerLayout.
     */
    @SuppressLint({"NewApi", "Recycle"})
    public SmileyDisplayer(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // 设置布局展示方式
        setOrientation(LinearLayout.VERTICAL);

        // Get Attribute
        mLayoutInflater = LayoutInflater.from(context);
        mResources = getResources();
        // Kept in a field so the add* and init helpers can read attributes by index; it may be
        // used only until the recycle call below.
        mTypedArray = context.obtainStyledAttributes(attrs,
                R.styleable.SmileyDisplayer, defStyle, 0);

        addFirstLayout();
        addViewPagerLayout();
        addCircleIndicatorLayout();
        addMoreFaceLayout();
        initFirstLayout();

        // 设置Displayer的背景色
        setBackGroundColor();
        // After this recycle no method may read mTypedArray; the missFaceLayout call then leaves
        // only the first row visible.
        mTypedArray.recycle();
        // 初始化
        missFaceLayout();
    }

    public SmileyDisplayer(Context context, AttributeSet attrs) {
        // Uses the library's theme attribute as the default style, so a theme can skin every
        // displayer built from XML.
        this(context, attrs, R.attr.vpiSmileyDisplayerStyle);
    }

    /**
     * @param editText
     * @param context
     * @param faceSwitchListener
     * @param upLoadPhotoListener
     */
    public void bindEditText(EditText editText, Context context,
                             FaceSwitchListener faceSwitchListener,
                             UpLoadPhotoListener upLoadPhotoListener) {
        // Both listeners are stored before delegating; the two-argument overload leaves them as
        // they are.
        this.mFaceSwitchListener = faceSwitchListener;
        this.mUpLoadPhotoListener = upLoadPhotoListener;
        bindEditText(editText, context);
    }

    /**
     * @param editText
     * @param context
     */
    public void bindEditText(EditText editText, Context context) {
        this.mEditText = editText;

        // 默认设置点击键盘按钮就切换成文字键盘
        mEditText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the text while the smiley rows are open (TYPE_KEYBOARD) closes them and
                // brings the keyboard back; in TYPE_FACE the tap is left to the EditText.
                if (mInputType == TYPE_KEYBOARD) {
                    showSoftKeyBoard();
                }

            }
        });

        editText.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // While the smiley rows are open, the EditText is made unfocusable as soon as it
                // is touched, so that touch does not give it focus.
                if (mInputType == TYPE_KEYBOARD) {
                    mEditText.setFocusable(false);
                    mEditText.setFocusableInTouchMode(false);
                }

                // Returning false lets the EditText handle the touch normally, so its click
                // listener above still fires.
                return false;
            }
        });
    }

    private void setBackGroundColor() {
        // 设置Displayer的背景色 color
        int mDefaultFaceBackGroundColor = mResources
                .getColor(R.color.face_other_layout_background);
        // A color set at attribute index 14 overrides the resource color.
        int mFaceBackGroundColor = mTypedArray.getColor(14,
                mDefaultFaceBackGroundColor);
        setBackgroundColor(mFaceBackGroundColor);
    }

    /**
     * Must run after addFirstLayout, because it sets layout params and images on the toggle and
     * upload views found there.
     */
    private void initFirstLayout() {
        // 设置Displayer toggle图片的边距
        mDefaultFirstSmileyMarginTop = mResources
                .getDimension(R.dimen.face_icon_margin_top);
        mDefaultFirstSmileyMarginBottom = mResources
                .getDimension(R.dimen.face_icon_margin_bottom);
        mDefaultFirstSmileyMarginLeft = mResources
                .getDimension(R.dimen.face_icon_margin_left);
        // 默认表情和键盘的背景图片resource 地址
        mDefaultFirstFaceResourceId = R.drawable.cinema_icon_face_face;
        mDefaultFirstKeyBoardResourceId = R.drawable.cinema_icon_face_keyboard;
        mFirstSmileyMarginTop = mTypedArray.getDimension(2,
                mDefaultFirstSmileyMarginTop);
        mFirstSmileyMarginBottom = mTypedArray.getDimension(3,
                mDefaultFirstSmileyMarginBottom);
        mFirstSmileyMarginLeft = mTypedArray.getDimension(4,
                mDefaultFirstSmileyMarginLeft);

        // 加载Displayer的Toggle的Item的宽度和高度
        mDefaultFaceIconWidth = (int) mResources
                .getDimension(R.dimen.face_icon_item_width);
        mDefaultFaceIconHeight = (int) mResources
                .getDimension(R.dimen.face_icon_item_height);
        mFaceIconWidth = (int) mTypedArray.getDimension(0,
                mDefaultFaceIconWidth);
        mFaceIconHeight = (int) mTypedArray.getDimension(1,
                mDefaultFaceIconHeight);
        // Both icons share one LayoutParams instance, so they get identical size and margins.
        LayoutParams params = new LayoutParams(mFaceIconWidth, mFaceIconHeight);
        // 设置Displayer图片的边距
        params.setMargins((int) mFirstSmileyMarginLeft,
                (int) mFirstSmileyMarginTop, 0, (int) mFirstSmileyMarginBottom);
        mSmileyDisplayerToggleView.setLayoutParams(params);
        mUpLoadPhotoView.setLayoutParams(params);
        // 加载Displayer的Toggle的表情和键盘的背景图片
        mFirstFaceResourceId = mTypedArray.getResourceId(5,
                mDefaultFirstFaceResourceId);
        mFirstKeyBoardResourceId = mTypedArray.getResourceId(6,
                mDefaultFirstKeyBoardResourceId);
        // getResourceId returns the default when the attribute is missing. Because mInputType
        // starts as TYPE_FACE, the toggle starts with the face drawable.
        if (mFirstFaceResourceId > -1) {
            mSmileyDisplayerToggleView.setImageResource(mFirstFaceResourceId);
        }
    }

    public boolean getOtherLayoutShowState() {
        // The indicator row is shown and hidden together with the pager, so this tells whether the
        // smiley rows are open. After showFaceLayout it turns true only once the delayed runnable
        // has run.
        return (mCircleIndicatorLayout.getVisibility() == View.VISIBLE);
    }

    public void missFaceLayout() {
        // Hides the smiley rows and rewinds the pager to page 0, but leaves mInputType and the
        // toggle icon unchanged.
        mViewPagerLayout.setVisibility(View.GONE);
        mCircleIndicatorLayout.setVisibility(View.GONE);
        mMoreFaceLayout.setVisibility(View.GONE);
        mViewPagerLayout.setCurrentItem(0);
    }

    public void showFirstLayout() {
        mFirstLayoutView.setVisibility(View.VISIBLE);
    }

    public void missFirstLayout() {
        mFirstLayoutView.setVisibility(View.GONE);
    }

    private void addFirstLayout() {
        // Inflated with a null parent, so the XML root's layout params are not applied; addView
        // below gives it default ones.
        mFirstLayoutView = mLayoutInflater.inflate(
                R.layout.face_input_first_layout, null);
        mSmileyDisplayerToggleView = (ImageView) mFirstLayoutView
                .findViewById(R.id.iv_smiley);
        mSmileyDisplayerToggleView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // In TYPE_FACE the tap opens the smiley rows; otherwise they are already open and
                // the tap returns to the keyboard.
                if (mInputType == TYPE_FACE) {
                    showFaceLayout();
                    if (mFaceSwitchListener != null) {
                        mFaceSwitchListener.faceSwitchAction();
                        // Clearing the reference makes the switch callback fire only on the first
                        // opening after a bind that supplied listeners.
                        mFaceSwitchListener = null;
                    }
                } else {
                    showSoftKeyBoard();
                }
            }
        });
        mUpLoadPhotoView = (ImageView) mFirstLayoutView
                .findViewById(R.id.iv_upload_photo);
        mUpLoadPhotoView.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Null-checked because the two-argument bindEditText never sets this listener.
                if (mUpLoadPhotoListener != null) {
                    mUpLoadPhotoListener.upLoadPhotoAction();
                }
            }
        });

        addView(mFirstLayoutView);
    }

    /**
     * @param mState 设置上传图片键的显示状态
     */
    public void setUpLoadViewState(int mState) {
        // Expects a View visibility constant: VISIBLE, INVISIBLE or GONE.
        mUpLoadPhotoView.setVisibility(mState);
    }

    private void addViewPagerLayout() {
        /********** ViewPager 设置 Begin ****************/
        // 默认表情View高度
        mDefaultViewPagerHeight = (int) mResources
                .getDimension(R.dimen.view_pager_height);
        // 表情View高度
        mViewPagerHeight = (int) mTypedArray.getDimension(11,
                mDefaultViewPagerHeight);

        // 默认表情View中Smiley个数的个数
        mDefaultNumberColumns = Integer.parseInt(mResources
                .getString(R.string.face_number_columns));

        mDefaultNumberRows = Integer.parseInt(mResources
                .getString(R.string.face_number_rows));

        // 用户设置表情View中Smiley个数的个数
        String mColumns = mTypedArray.getString(17);
        String mRows = mTypedArray.getString(18);

        // Columns and rows come from string attributes. An absent or empty value uses the resource
        // default, and a non-numeric value makes parseInt throw NumberFormatException.
        if (TextUtils.isEmpty(mColumns)) {
            this.mNumberColumns = mDefaultNumberColumns;
        } else {
            this.mNumberColumns = Integer.parseInt(mColumns);
        }

        if (TextUtils.isEmpty(mRows)) {
            this.mNumberRows = mDefaultNumberRows;
        } else {
            this.mNumberRows = Integer.parseInt(mRows);
        }

        // 表情View的ViewPager的布局设置
        mViewPagerLayout = new SmileyViewPager(getContext(), mNumberColumns,
                mNumberRows);
        // The pager is built with the final column and row counts. Its width matches the parent
        // and its height is the styled or default pager height.
        mViewPagerLayout
                .setLayoutParams(new ViewGroup.LayoutParams(
                        LayoutParams.MATCH_PARENT, mViewPagerHeight));

        // 设置ViewPager中每个Smiley的边距（不是Icon表情的边距）
        mDefaultViewPagerPaddingLeft = (int) mResources
                .getDimension(R.dimen.face_view_pager_layout_padding_top);
        mDefaultViewPagerPaddingTop = (int) mResources
                .getDimension(R.dimen.face_view_pager_layout_padding_top);
        mDefaultViewPagerPaddingRight = (int) mResources
                .getDimension(R.dimen.face_view_pager_layout_padding_top);
        mDefaultViewPagerPaddingBottom = (int) mResources
                .getDimension(R.dimen.face_view_pager_layout_padding_top);
        // All four sides read the same attribute index, so a single styled value pads every side.
        mViewPagerPaddingLeft = (int) mTypedArray.getDimension(7,
                mDefaultViewPagerPaddingLeft);
        mViewPagerPaddingTop = (int) mTypedArray.getDimension(7,
                mDefaultViewPagerPaddingTop);
        mViewPagerPaddingRight = (int) mTypedArray.getDimension(7,
                mDefaultViewPagerPaddingRight);
        mViewPagerPaddingBottom = (int) mTypedArray.getDimension(7,
                mDefaultViewPagerPaddingBottom);
        mViewPagerLayout.setPadding(mViewPagerPaddingLeft,
                mViewPagerPaddingTop, mViewPagerPaddingRight,
                mViewPagerPaddingBottom);

        // This displayer receives the pager's item taps and page changes through onClickItem and
        // onPageChange.
        mViewPagerLayout.registerSmileyPanelListener(this);
        /********** ViewPager 设置 End ****************/
        addView(mViewPagerLayout);
    }

    /**
     * Must run after addViewPagerLayout, because it reads the pager's page count and binds the
     * indicator to that pager.
     */
    private void addCircleIndicatorLayout() {

        /********** FaceCircleIndicatorLayout 设置 Begin ****************/
        mCircleIndicatorLayout = mLayoutInflater.inflate(
                R.layout.face_input_circle_indicator_layout, null);
        mIndicator = (CirclePageIndicator) mCircleIndicatorLayout
                .findViewById(R.id.indicator);
        if (mViewPagerLayout.getToalPage() < 2) {
            // With fewer than two pages the dots are hidden. INVISIBLE still reserves their space
            // in the row.
            mIndicator.setVisibility(View.INVISIBLE);
        }
        // 设置viewpager与indicator广联
        mIndicator.setViewPager(mViewPagerLayout);
        mIndicator.setCurrentItem(0);
        mIndicator.setSnap(true);
        mIndicator.setOnPageChangeListener(onPageChangeListener);

        // 删除键的设置
        Button btnDelete = (Button) mCircleIndicatorLayout
                .findViewById(R.id.btn_face_delete);

        mDefaultDeleteFaceResourceId = R.drawable.cinema_icon_face_delete_selector;
        // Attribute index 12 overrides the delete background, and index 13 below overrides its
        // right margin.
        mDeleteFaceResourceId = mTypedArray.getResourceId(12,
                mDefaultDeleteFaceResourceId);

        // 设置删除FaceButton的背景和边距
        btnDelete.setBackgroundResource(mDeleteFaceResourceId);
        mDefaultDeleteFaceMarginRight = (int) mResources
                .getDimension(R.dimen.face_delete_button_margin_right);
        mDeleteFaceMarginRight = (int) mTypedArray.getDimension(13,
                mDefaultDeleteFaceMarginRight);
        // 设置CircleIndicator删除按钮的位置
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

        // These are RelativeLayout params, so the right alignment and inset take effect only if
        // the button's parent in the inflated row is a RelativeLayout.
        params.setMargins(0, 0, mDeleteFaceMarginRight, 0);
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        // Width and height come from fixed dimension resources, not from attributes.
        btnDelete
                .setWidth((int) mResources
                        .getDimension(R.dimen.face_delete_button_width));
        btnDelete.setHeight((int) mResources
                .getDimension(R.dimen.face_delete_button_height));

        btnDelete.setLayoutParams(params);
        btnDelete.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removes one smiley code, or one character, before the cursor of the bound
                // EditText.
                deleteFace();
            }
        });

        /********** FaceCircleIndicatorLayout 设置 End ****************/
        addView(mCircleIndicatorLayout);

    }

    private void addMoreFaceLayout() {
        mMoreFaceLayout = mLayoutInflater.inflate(
                R.layout.face_input_more_face_layout, null);
        mMoreFaceButton = (Button) mMoreFaceLayout
                .findViewById(R.id.btn_face_more);
        // 设置表情面板按钮的背景
        mDefaultMoreFaceResourceId = R.drawable.cinema_icon_face_send_selector;
        // Attribute index 15 overrides the button background; its size, below, always comes from
        // dimension resources.
        mMoreFaceResourceId = mTypedArray.getResourceId(15,
                mDefaultMoreFaceResourceId);
        mMoreFaceButton.setWidth((int) mResources
                .getDimension(R.dimen.face_more_button_width));
        mMoreFaceButton.setHeight((int) mResources
                .getDimension(R.dimen.face_more_button_height));
        mMoreFaceButton.setBackgroundResource(mMoreFaceResourceId);

        mMoreFaceTextView = (TextView) mMoreFaceLayout
                .findViewById(R.id.tv_more_face);
        // 处理字符串
        mDefaultMoreFaceString = mResources.getString(R.string.face_more);
        // An absent or empty attribute string falls back to the resource text.
        mMoreFaceString = mTypedArray.getString(16);
        if (TextUtils.isEmpty(mMoreFaceString)) {
            mMoreFaceString = mDefaultMoreFaceString;
        }
        mMoreFaceTextView.setText(mMoreFaceString);

        addView(mMoreFaceLayout);
    }

    public void removeMoreFaceLayout() {
        // Detaches the row without requesting a layout pass. Later visibility changes in
        // showFaceLayout and showSoftKeyBoard still run on it, but they no longer affect the
        // panel.
        removeViewInLayout(mMoreFaceLayout);
    }

    /**
     * 显示所有的布局
     */
    public void showFaceLayout() {
        // Hides the keyboard at once and shows the rows only after a 1 ms post, so the pager
        // appears after the hide request. mEditText must already be bound.
        SmileyTools.hideSoftInput(getContext(), mEditText.getWindowToken());

        // The icon and the mode flip immediately, before the rows become visible.
        mSmileyDisplayerToggleView.setImageResource(mFirstKeyBoardResourceId);
        mInputType = TYPE_KEYBOARD;
        // new Handler() binds to the calling thread's looper, so this must be called on a thread
        // with a looper, normally the UI thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Every opening starts on the first page.
                mViewPagerLayout.setCurrentItem(0);
                mViewPagerLayout.setVisibility(View.VISIBLE);
                mCircleIndicatorLayout.setVisibility(View.VISIBLE);
                mMoreFaceLayout.setVisibility(View.VISIBLE);
            }
        }, mShowFaceTime);

    }

    public void showSoftKeyBoard() {
        // Reverse of showFaceLayout: the rows are hidden at once, and the keyboard is requested
        // after the same delay.
        mViewPagerLayout.setVisibility(View.GONE);
        mCircleIndicatorLayout.setVisibility(View.GONE);
        mMoreFaceLayout.setVisibility(View.GONE);

        mSmileyDisplayerToggleView.setImageResource(mFirstFaceResourceId);
        mInputType = TYPE_FACE;
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                PhoneUtils.showSoftInputMode(mEditText);

            }
        }, mShowFaceTime);

    }

    /*
     * 点击表情的事件(non-Javadoc)
     *
     * @see
     * com.mirero.uicomp.widget.face.SmileyViewPager.SimileyViewPagerListener
     * #onClickItem(int)
     */
    @Override
    public void onClickItem(int smileyPosition) {

        // Nothing is inserted until an EditText is bound; the shared SmileyParser instance adds
        // the smiley for smileyPosition to it.
        if (mEditText != null) {
            SmileyParser.getInstance().addSmileyByPosition(getContext(),
                    mEditText, smileyPosition);
        }

    }

    /*
     * 换页事件(non-Javadoc)
     *
     * @see
     * com.mirero.uicomp.widget.face.SmileyViewPager.SimileyViewPagerListener
     * #onPageChange(int)
     */
    @Override
    public void onPageChange(int index) {

    }

    /**
     * 删除光标前的一个表情或一个字符
     */
    private void deleteFace() {
        // Acts only with a bound EditText and the cursor past position 0; the selection start
        // serves as the cursor.
        if (mEditText != null) {
            int mSelectionStart = mEditText.getSelectionStart();
            if (mSelectionStart > 0) {
                String mBody = mEditText.getEditableText().toString();
                if (!TextUtils.isEmpty(mBody)) {
                    // 取得当前光标位置之前的字符串
                    String mBeforeSelectionString = mBody.substring(0,
                            mSelectionStart);
                    // The text from the last slash before the cursor up to the cursor is tested as
                    // one smiley code. Example: body "hi/abc" with the cursor at 6 gives
                    // mLastIndex 2 and candidate "/abc". If SmileyResource contains it, range 2..6
                    // is deleted in one step.
                    int mLastIndex = mBeforeSelectionString.lastIndexOf("/");
                    // With no slash before the cursor, or when the candidate is not a smiley code,
                    // control reaches the single delete below, which removes range
                    // cursor-1..cursor, e.g. 5..6.
                    if (mLastIndex != -1) {
                        CharSequence mLastString = mBeforeSelectionString
                                .subSequence(mLastIndex, mSelectionStart);
                        if (SmileyResource.getInstance().containsSimleyText(
                                mLastString)) {
                            mEditText.getEditableText().delete(mLastIndex,
                                    mSelectionStart);
                            // Returning here keeps the single-character delete below from also
                            // running.
                            return;
                        }
                    }

                    // 如果上一个最后一个不是表情删除Id就直接删除一个字符
                    mEditText.getEditableText().delete(
                            mBeforeSelectionString.length() - 1,
                            mSelectionStart);
                }
            }
        }
    }

    /**
     * 切换到表情面板时的回调
     */
    public interface FaceSwitchListener {
        /**
         * Called by the toggle when it first opens the smiley rows after a four-argument
         * bindEditText.
         */
        void faceSwitchAction();
    }

    public interface UpLoadPhotoListener {
        /**
         * Called on every tap of the upload button.
         */
        void upLoadPhotoAction();
    }
}
