/*
 * Carries one member's level, the level names, growth and experience values with the experience
 * range, and the list of levels as LevelEnum items. It can be sent through an Android Parcel.
 * writeToParcel writes the fields in a fixed order, and the Parcel constructor, reached through
 * CREATOR, reads them back in that same order. The level list is rebuilt item by item through
 * LevelEnum.CREATOR. It also implements Serializable, as LevelEnum does.
 */
package com.mx.dramevik;

import android.os.Parcel;
import android.os.Parcelable;
import java.util.List;

/**
 * Parcelable, because the member level page hands it to its fragments in their arguments.
 */
public class MemberLevelBean implements Parcelable, java.io.Serializable {
    private int level;
    private String levelName;
    private String nextLevelName;
    private int growthValue;
    private int experienceValue;
    private int userExperienceMin;
    private int userExperienceMax;
    /**
     * Null until setLevelEnum is called; writeTypedList then writes a null marker and
     * createTypedArrayList gives back null, so a null list survives a parcel round trip as null.
     */
    private List<LevelEnum> levelEnum;

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public String getLevelName() {
        return levelName;
    }

    public void setLevelName(String levelName) {
        this.levelName = levelName;
    }

    public String getNextLevelName() {
        return nextLevelName;
    }

    public void setNextLevelName(String nextLevelName) {
        this.nextLevelName = nextLevelName;
    }

    public int getGrowthValue() {
        return growthValue;
    }

    public void setGrowthValue(int growthValue) {
        this.growthValue = growthValue;
    }

    public int getExperienceValue() {
        return experienceValue;
    }

    public void setExperienceValue(int experienceValue) {
        this.experienceValue = experienceValue;
    }

    public int getUserExperienceMin() {
        return userExperienceMin;
    }

    public void setUserExperienceMin(int userExperienceMin) {
        this.userExperienceMin = userExperienceMin;
    }

    public int getUserExperienceMax() {
        return userExperienceMax;
    }

    public void setUserExperienceMax(int userExperienceMax) {
        this.userExperienceMax = userExperienceMax;
    }

    public List<LevelEnum> getLevelEnum() {
        return levelEnum;
    }

    public void setLevelEnum(List<LevelEnum> levelEnum) {
        this.levelEnum = levelEnum;
    }

    /**
     * No-argument constructor for building the bean and filling it through the setters, beside the
     * Parcel constructor.
     */
    public MemberLevelBean() {
    }

    /**
     * Reads an int, two strings, four ints and then the typed list, matching writeToParcel step
     * for step. A field added, removed or moved on one side must change on the other too, or later
     * values are read from the wrong positions.
     */
    protected MemberLevelBean(Parcel in) {
        level = in.readInt();
        levelName = in.readString();
        nextLevelName = in.readString();
        growthValue = in.readInt();
        experienceValue = in.readInt();
        userExperienceMin = in.readInt();
        userExperienceMax = in.readInt();
        levelEnum = in.createTypedArrayList(LevelEnum.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(level);
        dest.writeString(levelName);
        dest.writeString(nextLevelName);
        dest.writeInt(growthValue);
        dest.writeInt(experienceValue);
        dest.writeInt(userExperienceMin);
        dest.writeInt(userExperienceMax);
        dest.writeTypedList(levelEnum);
    }

    @Override
    public int describeContents() {
        // Zero, since no field holds a file descriptor.
        return 0;
    }

    /**
     * The Android Parcelable mechanism looks up this public static CREATOR field to rebuild beans
     * when they are read back from a Parcel or Bundle.
     */
    public static final Creator<MemberLevelBean> CREATOR = new Creator<MemberLevelBean>() {
        @Override
        public MemberLevelBean createFromParcel(Parcel in) {
            return new MemberLevelBean(in);
        }

        @Override
        public MemberLevelBean[] newArray(int size) {
            return new MemberLevelBean[size];
        }
    };

    /**
     * One entry of the level list, with its icon, name and experienceMin value; it is parcelled as
     * string, string, int, in that order, both in writeToParcel and in the Parcel constructor.
     */
    public static class LevelEnum implements Parcelable, java.io.Serializable {
        private String levelIcon;
        private String levelName;
        private int experienceMin;

        public String getLevelIcon() {
            return levelIcon;
        }

        public void setLevelIcon(String levelIcon) {
            this.levelIcon = levelIcon;
        }

        public String getLevelName() {
            return levelName;
        }

        public void setLevelName(String levelName) {
            this.levelName = levelName;
        }

        public int getExperienceMin() {
            return experienceMin;
        }

        public void setExperienceMin(int experienceMin) {
            this.experienceMin = experienceMin;
        }

        public LevelEnum() {
        }

        protected LevelEnum(Parcel in) {
            levelIcon = in.readString();
            levelName = in.readString();
            experienceMin = in.readInt();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(levelIcon);
            dest.writeString(levelName);
            dest.writeInt(experienceMin);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * MemberLevelBean passes it to createTypedArrayList, so it must stay public, static and
         * named CREATOR.
         */
        public static final Creator<LevelEnum> CREATOR = new Creator<LevelEnum>() {
            @Override
            public LevelEnum createFromParcel(Parcel in) {
                return new LevelEnum(in);
            }

            @Override
            public LevelEnum[] newArray(int size) {
                return new LevelEnum[size];
            }
        };
    }
}
