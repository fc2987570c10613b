/*
 * Shows a bottom-anchored, full-width dialog with a wheel of Report entries, and on submit passes
 * the chosen entry's mIndex string and a comment id to a ConfirmActionListener. Each constructor
 * assigns mContext and then runs setProperty, initView, initData and setListener in that order,
 * because setProperty reads the window service through mContext. The wheel-change listener and the
 * submit handler share mReportType. The listener updates it on each scroll, and submit fills it in
 * for the default position, then calls the listener and dismisses. Callers supply the listener and
 * comment id through show(listener, id).
 */
package com.calvotor.app.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.calvotor.app.R;
import com.calvotor.app.widget.wheel.AbstractWheelTextAdapter;
import com.calvotor.app.widget.wheel.OnWheelChangedListener;
import com.calvotor.app.widget.wheel.WheelView;

import java.util.ArrayList;
import java.util.List;

public class PayForMethodDialog extends Dialog {
    
    /**
     * Three-entry array that is only read here, passed to the wheel together with the selection
     * background in initView.
     */
    private static final int[] showColors = new int[3]; //滑动之后的颜色
    
    /**
     * Wheel position selected at start and compared on submit. The one-argument constructor keeps
     * 2, while the four-argument one replaces it with def before initData uses it.
     */
    private int mDefaultType = 2;
    
    /**
     * Entries shown by the wheel in wheel order, so a wheel position p maps straight to
     * mReportList.get(p).
     */
    private List<Report> mReportList;
    
    private Activity mContext = null;
    
    /**
     * mIndex of the last entry reached on the wheel. It stays null until the wheel changes or
     * submit runs with the wheel at the default position.
     */
    private String mReportType;
    
    private ReportWheelAdapter adapter;
    
    private WheelView mWheelView;
    
    private Button mBtnCancel, mBtnSubmit;
    
    private ConfirmActionListener mActionListener;
    
    private String mCommentId;
    
    private TextView mTitle;
    
    public PayForMethodDialog(Activity context) {
        super(context, R.style.CinemaMenuDialog);
        setContentView(R.layout.cinema_view_report_dialog_layout);
        mContext = context;
        setProperty();
        initView();
        initData();
        setListener();
    }

    public PayForMethodDialog(Activity context, List<Report> reportList, int def, String dTitle) {
        super(context, R.style.CinemaMenuDialog);
        setContentView(R.layout.cinema_view_report_dialog_layout);
        // The title view is looked up and set only in this constructor; the one-argument
        // constructor leaves mTitle null.
        mTitle = (TextView) findViewById(R.id.tv_title);
        mTitle.setText(dTitle);
        mDefaultType = def;
        mContext = context;
        setProperty();
        initView();
        // The list is stored after initView and before initData, which falls back to getReportList
        // when the list is null or empty.
        mReportList = reportList;
        initData();
        setListener();
    }
    
    private void setProperty() {
        setCanceledOnTouchOutside(true);
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setBackgroundDrawable(new ColorDrawable(0));
        window.setWindowAnimations(R.style.CinemaMenuAnimation);
        
        android.view.WindowManager.LayoutParams mParams = getWindow().getAttributes();
        // Reads mContext, so the constructors must assign it before calling setProperty or this
        // line throws a NullPointerException.
        WindowManager windowManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);   
        Display display =  windowManager.getDefaultDisplay();
        // Scaling by 1.0 keeps the display width unchanged: a 1080-pixel-wide display gives a
        // 1080-pixel dialog that spans the screen.
        mParams.width = (int) (display.getWidth() * 1.0);
        window.setAttributes(mParams); 
    }
    
    private void initView() {
        mWheelView = (WheelView)findViewById(R.id.wv_whell_report);
        mWheelView.setResource(R.drawable.cinema_report_wheel_val_bg, showColors);
        mBtnCancel = (Button) findViewById(R.id.btn_cancel);
        mBtnSubmit = (Button) findViewById(R.id.btn_submit);
    }
    
    private void initData() {
        mWheelView.setScaleItem(true);
        // With no list supplied, the adapter gets the empty list from getReportList and reports
        // zero items.
        if (mReportList == null || mReportList.isEmpty()) {
            mReportList = getReportList();
        }
        adapter = new ReportWheelAdapter(mContext,mReportList);
        mWheelView.setViewAdapter(adapter);
        // Selects the default position before setListener adds the change listener, so this first
        // selection never reaches onChanged; the submit handler covers that case.
        mWheelView.setCurrentItem(mDefaultType);
    }
    
    private void setListener() {
        mWheelView.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                // Example: with def 2, scrolling to position 3 calls onChanged(wheel, 2, 3) and
                // stores mReportList.get(3).mIndex.
                if (oldValue != newValue) {
                    mReportType = mReportList.get(newValue).mIndex;
                }
            }
        });
        
        mBtnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the default entry directly, because no onChanged call records the initial
                // position. After scrolling away and back to it, this gives the same entry.
                if (mWheelView.getCurrentItem() == mDefaultType) {
                    mReportType = mReportList.get(mDefaultType).mIndex;
                }
                // Called without a null check, so a listener must be set through show(listener,
                // id) or setConfirmActionListener before the user can submit. mCommentId is passed
                // as stored, and it is null if never set.
                mActionListener.doAction(mReportType, mCommentId);
                
                dismiss();
            }
        });
        
        mBtnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
    
    /**
     * Returns a new empty list on each call.
     */
    private List<Report> getReportList() {
        return new ArrayList<Report>();
    }
    
    @Override
    public void show() {
        super.show();
    }
    
    /**
     * Stores the comment id and listener first, so the submit handler already has both when the
     * dialog appears.
     */
    public void show(ConfirmActionListener mActionListener, String cmtId) {
        mCommentId = cmtId;
        setConfirmActionListener(mActionListener);
        show();
    }
    
    public void setConfirmActionListener(ConfirmActionListener actionListener) {
        mActionListener = actionListener;
    }
    
    public static class Report {
        public String mName;
        public String mIndex;
        public String mShowDate;
        
        public static Report getReport(String name, String index, String showdate) {
            Report report = new Report();
            report.mName = name;
            report.mIndex = index;
            report.mShowDate = showdate;
            return report;
        }
    }
    
    public interface ConfirmActionListener {
        void doAction(String reportType, String cmtId);
    }
    
    /**
     * Feeds the report list to the wheel: each row inflates the station text layout and shows the
     * entry's mName in its text view.
     */
    private class ReportWheelAdapter extends AbstractWheelTextAdapter {

        private List<Report> mList;
        
        public ReportWheelAdapter(Context context ,List<Report> list) {
            super(context, R.layout.cinema_view_station_text_layout);
            mList = list;
            setItemTextResource(R.id.station_wheel_textView);
        }

        @Override
        public int getItemsCount() {
            return mList.size();
        }

        @Override
        protected CharSequence getItemText(int index) {
            return mList.get(index).mName;
        }
        
        /**
         * Returns the entry for positions above 0, and null for 0 or below.
         */
        public Report getBean(int position) {
            return position > 0 ? mList.get(position) : null;
        }
        
    }
}
