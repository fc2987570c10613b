/*
 * Hosts the section seat-selection fragment and passes it the list of screenings. Three
 * buildIntent overloads fill different sets of extras: a ShowParam list with a current position;
 * the same plus from and sex codes; or only sex and from. getPrimaryFragmentArguments copies the
 * list and the three ints into the fragment's Bundle. A missing int becomes 0 and a missing list
 * becomes null. ShowParam is an immutable Parcelable for one screening, and its Parcel constructor
 * reads fields in the same order writeToParcel writes them.
 */
package com.calvotor.app;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.app.Fragment;

import com.umeng.analytics.MobclickAgent;
import com.mirero.uicomp.activity.FragmentGroupActivity;
import com.calvotor.app.fragments.SectionSeatSelectFragment;

import java.util.ArrayList;

 public class SectionSeatSelect extends FragmentGroupActivity {

    public static final String INTENT_EXTRA_SHOW_LIST = "showList";
    public static final String INTENT_EXTRA_SHOW_CURRENT_POS = "showCurrentPos";
    public static final String INTENT_EXTRA_FROM = "from";
    public static final String INTENT_EXTRA_SEX = "sex";
    public static final String INTENT_EXTRA_SHOW_ID = "showId";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_stub);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void initPrimaryFragment() {
        switchPrimaryFragment(0);
    }

    @Override
    protected Class<? extends Fragment> getPrimaryFragmentClass(int fragmentId) {
        return SectionSeatSelectFragment.class;
    }

    @Override
    protected int getPrimaryFragmentStubId(int fragmentId) {
        return R.id.fragment_stub;
    }

    @Override
    protected Bundle getPrimaryFragmentArguments(int fragmentId) {
        Bundle  mBundle = new Bundle();
        // Built with the sex/from overload, the Intent has no list, so this stores null.
        mBundle.putParcelableArrayList(INTENT_EXTRA_SHOW_LIST,getIntent().getParcelableArrayListExtra(
                INTENT_EXTRA_SHOW_LIST));
        // Missing ints default to 0, so the first overload passes from = 0 and sex = 0.
        mBundle.putInt(INTENT_EXTRA_SHOW_CURRENT_POS, getIntent().getIntExtra(INTENT_EXTRA_SHOW_CURRENT_POS,0));
        mBundle.putInt(INTENT_EXTRA_FROM, getIntent().getIntExtra(INTENT_EXTRA_FROM,0));
        mBundle.putInt(INTENT_EXTRA_SEX, getIntent().getIntExtra(INTENT_EXTRA_SEX,0));
        return mBundle;
    }

    public static Intent buildIntent(Context mContext, ArrayList<ShowParam> showList, int showCurrentPos) {
        Intent intent = new Intent(mContext, SectionSeatSelect.class);
        intent.putExtra(INTENT_EXTRA_SHOW_LIST, showList);
        intent.putExtra(INTENT_EXTRA_SHOW_CURRENT_POS, showCurrentPos);
        return intent;
    }

    public static Intent buildIntent(Context mContext, ArrayList<ShowParam> showList, int showCurrentPos,int from,int sex){
        Intent intent = new Intent(mContext, SectionSeatSelect.class);
        intent.putExtra(INTENT_EXTRA_SHOW_LIST, showList);
        intent.putExtra(INTENT_EXTRA_SHOW_CURRENT_POS, showCurrentPos);
        intent.putExtra(INTENT_EXTRA_FROM, from);
        intent.putExtra(INTENT_EXTRA_SEX, sex);
        return intent;
    }

   /**
    * The parameter order here is sex then from, the reverse of the overload above. Swapping
    * arguments between the two silently exchanges the values, so buildIntent(ctx, 2, 1) sets sex 2
    * and from 1.
    */
   public   static Intent buildIntent(Context mContext, int  sex,int  from){
       Intent intent = new Intent(mContext, SectionSeatSelect.class);
       intent.putExtra(INTENT_EXTRA_SEX, sex);
       intent.putExtra(INTENT_EXTRA_FROM, from);
       return intent;
    }

    public static class ShowParam implements Parcelable {
        /**
         * Android uses CREATOR to rebuild ShowParam objects from a Parcel, and newArray to
         * allocate typed arrays for lists of them.
         */
        public static Parcelable.Creator<ShowParam> CREATOR = new Parcelable.Creator<ShowParam>() {
            @Override
            public ShowParam createFromParcel(Parcel parcel) {
                return new ShowParam(parcel);
            }

            @Override
            public ShowParam[] newArray(int i) {
                return new ShowParam[i];
            }
        };
        public final String mShowId;
        /**
         * The start and end times are boxed Longs, but writeToParcel unboxes them through
         * writeLong. Both must therefore be non-null before parceling, or a NullPointerException
         * is thrown.
         */
        public final Long mStartTime;
        public final Long mEndTime;
        public final String mFilmId;
        public final String mHallName;
        public final int mHallType;
        public final int mShowPrice;
        public final int mShowOnLinePrice;
        public final int mShowServicePrice;
        public final String mShowLanguage;
        public final String mShowDimen;
        public final int mHallCapacity;
        public final int mAvailableSeatCount;
        public final int mAvailableChannel;
        public final String mHallVoiceType;

        public ShowParam(String showId, Long startTime, Long endTime, String filmId, String hallName,
                int hallType, int showPrice, int showOnLinePrice, int showServicePrice,
                String showLanguage, String showDimen, int hallCapacity, int availableSeatCount,
                int availableChannel, String hallVoiceType) {

            this.mShowId = showId;
            this.mStartTime = startTime;
            this.mEndTime = endTime;
            this.mFilmId = filmId;
            this.mHallName = hallName;
            this.mHallType = hallType;
            this.mShowPrice = showPrice;
            this.mShowOnLinePrice = showOnLinePrice;
            this.mShowServicePrice = showServicePrice;
            this.mShowLanguage = showLanguage;
            this.mShowDimen = showDimen;
            this.mHallCapacity = hallCapacity;
            this.mAvailableSeatCount = availableSeatCount;
            this.mAvailableChannel = availableChannel;
            this.mHallVoiceType = hallVoiceType;
        }

        /**
         * A Parcel carries no field names, so reads must follow writeToParcel's order exactly.
         * Reading showPrice before hallType, for example, would silently exchange the two ints.
         */
        public ShowParam(Parcel parcel) {
            this.mShowId = parcel.readString();
            this.mStartTime = parcel.readLong();
            this.mEndTime = parcel.readLong();
            this.mFilmId = parcel.readString();
            this.mHallName = parcel.readString();
            this.mHallType = parcel.readInt();
            this.mShowPrice = parcel.readInt();
            this.mShowOnLinePrice = parcel.readInt();
            this.mShowServicePrice = parcel.readInt();
            this.mShowLanguage = parcel.readString();
            this.mShowDimen = parcel.readString();
            this.mHallCapacity = parcel.readInt();
            this.mAvailableSeatCount = parcel.readInt();
            this.mAvailableChannel = parcel.readInt();
            this.mHallVoiceType = parcel.readString();
        }

        @Override
        public int describeContents() {
            // 0 declares that no file descriptors are carried.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel parcel, int i) {
            parcel.writeString(mShowId);
            parcel.writeLong(mStartTime);
            parcel.writeLong(mEndTime);
            parcel.writeString(mFilmId);
            parcel.writeString(mHallName);
            parcel.writeInt(mHallType);
            parcel.writeInt(mShowPrice);
            parcel.writeInt(mShowOnLinePrice);
            parcel.writeInt(mShowServicePrice);
            parcel.writeString(mShowLanguage);
            parcel.writeString(mShowDimen);
            parcel.writeInt(mHallCapacity);
            parcel.writeInt(mAvailableSeatCount);
            parcel.writeInt(mAvailableChannel);
            parcel.writeString(mHallVoiceType);
        }
    }
}
