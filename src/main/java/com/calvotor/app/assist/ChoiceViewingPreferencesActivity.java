/*
 * Lets the user mark viewing preferences from a name list fetched from the server and saves them
 * to the user's profile. buildIntent puts the UserInformation in a static field before launch.
 * onCreate resets every status flag to true, which means unselected, and requests the names. When
 * the names arrive, initGridViewData builds the adapter, marks names already in the user's saved
 * string, and lets each tap toggle a flag. Submit joins the selected names with two spaces, writes
 * them into the user object and sends an update. On success it returns the object with result code
 * 7 and finishes. The flags and the user object are static, so they are shared across instances.
 */
package com.calvotor.app.assist;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.mirero.app.cinema.model.UserInformation;
import com.mirero.app.cinema.net.InfoConfiguresAPI;
import com.mirero.app.cinema.net.UserAPIUpdateUserInformation;
import com.mirero.sdk.net.http.BasicResponse;
import com.mirero.sdk.net.http.RequestHandle;
import com.mirero.sdk.net.http.WandaHttpResponseHandler;
import com.mirero.sdk.net.http.WandaRestClient;
import com.mirero.sdk.utils.NetworkUtils;
import com.mirero.uicomp.widget.face.SmileyTools;
import com.mirero.uicomp.widget.iconview.IconTextView;
import com.calvotor.app.R;
import com.calvotor.app.util.DialogUtils;

import java.util.ArrayList;
import java.util.Arrays;

public class ChoiceViewingPreferencesActivity extends Activity implements View.OnClickListener {
    /**
     * 全部影片偏好名称
     */
    private ArrayList<String> mPreferenceFilmNames;
    /**
     * 各影片偏好的状态，false 表示已选中，默认都未选中
     */
    private static boolean[] mPreferenceFilmStatus = {
            true, true, true, true, true, true, true, true, true, true, true,
            true, true, true, true, true, true, true, true, true, true, true,
            true, true, true, true, true, true};
    /**
     * 选择的影片名称左右空格分割
     */
    private static String split = "  ";
    /**
     * 选择的影片名称的数组
     */
    private static String[] mPreferenceFilmSelected;
    /**
     * 用户信息
     */
    private static UserInformation mUserInformation;

    /**
     * Stays null until the name request succeeds, because initGridViewData is the only place that
     * creates it.
     */
    private MyBaseAdapter adapter;
    private Context mContext;
    private ImageView mBackBtn;
    private GridView mChoiceGridView;
    private Button mRightBtn;
    private IconTextView mTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cinema_choice_viewing_preferences);

        mContext = this;
        // The static array still holds flags from an earlier visit, so it is reset to all
        // unselected before saved preferences are applied again. Grid positions index this array
        // directly, so each name's position must be below its fixed length.
        Arrays.fill(mPreferenceFilmStatus, true);
        initView();

        // The returned handle is not kept.
        requestViewingPreferences();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // This only warns; the request was already sent from onCreate.
        if (!NetworkUtils.isNetworkAvaliable(this)) {
            Toast.makeText(mContext, getString(R.string.errcode_network_response_timeout), Toast.LENGTH_LONG).show();
        }
    }

    private RequestHandle requestViewingPreferences() {
        InfoConfiguresAPI api = new InfoConfiguresAPI();

        new WandaHttpResponseHandler(api, new BasicResponse.APIFinishCallback() {

            @Override
            public void OnRemoteApiFinish(BasicResponse response) {
                // Status 0 counts as success; any other status shows the server's msg.
                if (response.status == 0) {
                    InfoConfiguresAPI.InfoConfiguresAPIResponse r = (InfoConfiguresAPI.InfoConfiguresAPIResponse) response;
                    // The adapter reads this list by position, so positions in the list, the grid
                    // and the flag array all line up.
                    mPreferenceFilmNames = r.preferencesList;
                    // This is the only place the grid is set up, so it stays empty if the request
                    // fails.
                    initGridViewData();
                } else {
                    Toast.makeText(mContext, response.msg, Toast.LENGTH_LONG).show();
                }
            }
        });

        return WandaRestClient.execute(api);
    }

    private void initView() {
        mBackBtn = (ImageView) findViewById(R.id.title_bar_left_iv);
        mBackBtn.setVisibility(View.VISIBLE);
        mBackBtn.setImageResource(R.drawable.cinema_icon_back);
        mChoiceGridView = (GridView) findViewById(R.id.grid_view_choice_preference_film);
        mRightBtn = (Button) findViewById(R.id.title_bar_right_btn);
        mRightBtn.setTextSize(SmileyTools.px2dip(this, getResources().getDimension(R.dimen.h3)));
        mRightBtn.setVisibility(View.VISIBLE);
        mRightBtn.setText(R.string.cinema_find_new_password_submit);
        mTitle = (IconTextView) findViewById(R.id.title_bar_title);
        mTitle.setVisibility(View.VISIBLE);
        mTitle.setText(R.string.cinema_member_choice_film_perference);
        mBackBtn.setOnClickListener(this);
        mRightBtn.setOnClickListener(this);
    }

    /**
     * 初始化GridView的数据
     */
    private void initGridViewData() {
        adapter = new MyBaseAdapter();
        initPreferenceData();
        mChoiceGridView.setAdapter(adapter);
        // The transparent selector leaves each item's own background as the only sign of
        // selection.
        mChoiceGridView.setSelector(new ColorDrawable(0));
        mChoiceGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View view, int position, long arg3) {
                // Flips the flag at the tapped position: true becomes false, which means selected,
                // and false becomes true.
                if (mPreferenceFilmStatus[position]) {
                    mPreferenceFilmStatus[position] = false;
                } else {
                    mPreferenceFilmStatus[position] = true;
                }
                // Redraws the grid so getView picks up the new background for the tapped item.
                adapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * 根据用户选择的数据，改变GridView显示的数据，更换选中与未被选中
     */
    private void initPreferenceData() {
        // Runs before the adapter is attached and only sets flags to false. Names missing from the
        // saved string keep the true from the onCreate reset.
        if (mUserInformation != null && !TextUtils.isEmpty(mUserInformation.getViewingPreferences())) {
            // Splits on exactly two spaces, the same separator getViewingPreferenceData joins
            // with. For example, "A  C" gives ["A", "C"], and a saved name that is no longer in
            // the list matches nothing.
            mPreferenceFilmSelected = mUserInformation.getViewingPreferences().split(split);
            for (int i = 0; i < mPreferenceFilmSelected.length; i++) {
                // Every matching index is marked, so a name listed twice gets both positions
                // selected.
                for (int j = 0; j < mPreferenceFilmNames.size(); j++) {
                    if (mPreferenceFilmSelected[i].trim().equals(mPreferenceFilmNames.get(j))) {
                        mPreferenceFilmStatus[j] = false;
                    }
                }
            }
        }
    }

    /**
     * Selected names are joined in list order. For example, names A, B, C with A and C selected
     * give "A  C". The result is an empty string when there is no user information.
     */
    private String getViewingPreferenceData() {
        StringBuilder sb = new StringBuilder();
        if (mUserInformation != null) {
            // Flags past the end of the name list stay true after the reset, because taps only
            // reach positions that have names, so names are read only at valid indices.
            for (int i = 0; i < mPreferenceFilmStatus.length; i++) {
                if (!mPreferenceFilmStatus[i]) {
                    if (sb.length() != 0) {
                        sb.append(split);
                    }
                    sb.append(mPreferenceFilmNames.get(i));
                }
            }
        }
        return sb.toString();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_bar_left_iv:
                finish();
                break;
            case R.id.title_bar_right_btn:
                // With no user object nothing is sent; the activity shows the network message and
                // closes.
                if (mUserInformation != null) {
                    // The shared static object is changed before the request goes out, and on
                    // success that same object is put into the result.
                    mUserInformation.setViewingPreferences(getViewingPreferenceData());
                    updateUserInformation(mUserInformation);
                } else {
                    Toast.makeText(mContext, getString(R.string.errcode_network_response_timeout), Toast.LENGTH_LONG).show();
                    finish();
                }
                break;
            default:
                break;
        }

    }

    public static Intent buildIntent(Context context, UserInformation userInformation) {
        // The user object travels through this static field rather than the intent, so buildIntent
        // must run before launch, and the latest call wins.
        mUserInformation = userInformation;
        return new Intent(context, ChoiceViewingPreferencesActivity.class);
    }

    private RequestHandle updateUserInformation(UserInformation userInformation) {

        UserAPIUpdateUserInformation api = new UserAPIUpdateUserInformation(userInformation);

        new WandaHttpResponseHandler(api, new BasicResponse.APIFinishCallback() {

            @Override
            public void OnRemoteApiFinish(BasicResponse response) {
                if (response.status == 0) {
                    // The success dialog is shown with this activity as context just before finish
                    // is called.
                    DialogUtils.getInstance().displayMessageDialog(ChoiceViewingPreferencesActivity.this, R.string.cinema_my_information_viewingpreferences_change_success);
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    // The caller reads the user object from the key "userinformation"; 7 is the
                    // result code passed to setResult.
                    bundle.putSerializable("userinformation", mUserInformation);
                    intent.putExtras(bundle);
                    setResult(7, intent);
                    finish();
                } else {
                    Toast.makeText(ChoiceViewingPreferencesActivity.this, response.msg, Toast.LENGTH_SHORT).show();
                }
            }
        });

        return WandaRestClient.execute(api);
    }

    private class MyBaseAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            // The count follows the name list, which is set before the adapter is created.
            return mPreferenceFilmNames.size();
        }

        @Override
        public Object getItem(int position) {
            return mPreferenceFilmNames.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            Holder holder = null;
            // A recycled view reuses the Holder stored in its tag, so findViewById runs only once
            // per inflated view.
            if (convertView == null) {
                convertView = View.inflate(getApplicationContext(), R.layout.cinema_perference_item, null);
                holder = new Holder();
                holder.mFilmName = (TextView) convertView.findViewById(R.id.tv_film_name);
                convertView.setTag(holder);
            } else {
                holder = (Holder) convertView.getTag();
            }

            // true gets the normal background and cinema_color2, and false gets the selected
            // background and cinema_color1. Both branches set both properties, so recycled views
            // never keep stale styling.
            if (mPreferenceFilmStatus[position]) {
                holder.mFilmName.setBackgroundResource(R.drawable.cinema_viewing_preferences_normal);
                holder.mFilmName.setTextColor(getResources().getColor(R.color.cinema_color2));
            } else {
                holder.mFilmName.setBackgroundResource(R.drawable.cinema_viewing_preferences_selected);
                holder.mFilmName.setTextColor(getResources().getColor(R.color.cinema_color1));
            }
            holder.mFilmName.setText(mPreferenceFilmNames.get(position));
            return convertView;
        }
    }

    /**
     * Caches the name TextView for one grid item view.
     */
    private class Holder {
        TextView mFilmName;
    }
}
