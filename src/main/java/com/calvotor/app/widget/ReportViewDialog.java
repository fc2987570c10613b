/*
 * Shows a bottom-anchored, full-width dialog with a wheel of five fixed report reasons, and on
 * submit passes the chosen reason's int code and a comment id to a ConfirmActionListener. The
 * constructor assigns mContext and then runs setProperty, initView, initData and setListener in
 * that order; setProperty and getReportList both read mContext. The wheel listener, the submit
 * handler and the cancel handler share mReportType. Callers supply the listener and comment id
 * through show(listener, id).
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

import com.calvotor.app.R;
import com.calvotor.app.widget.wheel.AbstractWheelTextAdapter;
import com.calvotor.app.widget.wheel.OnWheelChangedListener;
import com.calvotor.app.widget.wheel.WheelView;

import java.util.ArrayList;
import java.util.List;

public class ReportViewDialog extends Dialog {
    
    private static final int[] showColors = new int[3]; //滑动之后的颜色
    
    /**
     * Wheel position selected at start. In the list built by getReportList, position 2 is the
     * advertisement entry, which has code 3.
     */
    private final int mDefaultType = 2;
    
    /**
     * Built by getReportList with codes 1 to 5 at positions 0 to 4, so wheel position p holds code
     * p + 1.
     */
    private List<Report> mReportList;
    
    /**
     * Code of the selected reason. It is 0 until the wheel moves or submit runs at the default
     * position, and cancel sets it back to 0.
     */
    private int mReportType;
    
    private ReportWheelAdapter adapter;
    
    private WheelView mWheelView;
    
    private Activity mContext = null;
    
    private Button mBtnCancel, mBtnSubmit;
    
    private ConfirmActionListener mActionListener;
    
    private String mCommentId;
    
    public ReportViewDialog(Activity context) {
        super(context, R.style.CinemaMenuDialog);
        setContentView(R.layout.cinema_view_report_dialog_layout);
        mContext = context;
        setProperty();
        initView();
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
        // mContext must already be set here, which the constructor does before calling
        // setProperty.
        WindowManager windowManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);   
        Display display =  windowManager.getDefaultDisplay();
        // Width scaled by 1.0 equals the display width, so the dialog spans the whole screen.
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
        // Always the fixed five-reason list; this dialog takes no list from the caller.
        mReportList = getReportList();
        adapter = new ReportWheelAdapter(mContext,mReportList);
        mWheelView.setViewAdapter(adapter);
        // Set before setListener runs, so this first selection is not seen by onChanged.
        mWheelView.setCurrentItem(mDefaultType);
    }
    
    private void setListener() {
        mWheelView.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                // Example: scrolling from position 2 to position 0 stores code 1.
                if (oldValue != newValue) {
                    mReportType = mReportList.get(newValue).mIndex;
                }
            }
        });
        
        mBtnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The untouched default position never fires onChanged, so its code is read here:
                // position 2 yields 3.
                if (mWheelView.getCurrentItem() == mDefaultType) {
                    mReportType = mReportList.get(mDefaultType).mIndex;
                }
                // No null check, so a listener must be set by show(listener, id) or
                // setConfirmActionListener before submit is pressed.
                mActionListener.doAction(mReportType, mCommentId);
                
                dismiss();
            }
        });
        
        mBtnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears only the stored code; the wheel's position is left as it was.
                mReportType = 0;
                dismiss();
            }
        });
    }
    
    /**
     * Builds a new list on each call and reads each label from string resources through mContext,
     * so mContext must be set first.
     */
    private List<Report> getReportList() {
        List<Report> list = new ArrayList<ReportViewDialog.Report>();
        Report report = null;
        // add eroticism
        report = Report.getReport(mContext.getString(R.string.cinema_content_eroticism), 1);
        list.add(report);
        
        // add harassment
        report = Report.getReport(mContext.getString(R.string.cinema_content_harassment), 2);
        list.add(report);
        
        // add advertisement
        report = Report.getReport(mContext.getString(R.string.cinema_content_advertisement), 3);
        list.add(report);
        
        // add reaction
        report = Report.getReport(mContext.getString(R.string.cinema_content_reaction), 4);
        list.add(report);
        
        // add other
        report = Report.getReport(mContext.getString(R.string.cinema_content_other), 5);
        list.add(report);
        
        return list;
    }
    
    @Override
    public void show() {
        super.show();
    }
    
    /**
     * Stores the comment id and listener before showing, so submit has both.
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
        public int mIndex;
        
        public static Report getReport(String name, int index) {
            Report report = new Report();
            report.mName = name;
            report.mIndex = index;
            return report;
        }
    }
    
    public interface ConfirmActionListener {
        void doAction(int reportType, String cmtId);
    }
    
    /**
     * Feeds the reason list to the wheel, showing each entry's mName in the station text layout.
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
         * Gives the entry for positions above 0; position 0 and below give null.
         */
        public Report getBean(int position) {
            return position > 0 ? mList.get(position) : null;
        }
        
    }
}
