/*
 * Gathers the film module's R ids into nested holders by kind, so Java code writes
 * ResourceIds.IdIds.btn_pay where it would write R.id.btn_pay. Each field is a static final int
 * set from the R field of the same name, and each holder covers one R kind. The holders have no
 * state beyond these values.
 */
package com.calvotor.film;

/**
 * The film module's resource ids by kind, for the Java pages and widgets.
 */
public final class ResourceIds {

    /**
     * Private, so the outer class is never instantiated; only its nested holders are used.
     */
    private ResourceIds() {
    }

    /**
     * Ids from R.color. They are resource ids, not colour values; Resources.getColor or
     * ContextCompat.getColor turns one into a colour int.
     */
    public static final class ColorIds {
        public static final int color_30333b = R.color.color_30333b;
        public static final int color_666c7b = R.color.color_666c7b;
        public static final int color_8898c2 = R.color.color_8898c2;
        public static final int color_dbb177 = R.color.color_dbb177;
        public static final int color_edeeef = R.color.color_edeeef;
    }

    /**
     * Ids from R.dimen: two font sizes and four offsets, named as they stand in the resources.
     * Resources.getDimension or getDimensionPixelSize gives their size. Entries in each holder are
     * sorted by name as text, which is why font_size_sp_10 comes before font_size_sp_9.
     */
    public static final class DimenIds {
        public static final int font_size_sp_10 = R.dimen.font_size_sp_10;
        public static final int font_size_sp_9 = R.dimen.font_size_sp_9;
        public static final int offset_220px = R.dimen.offset_220px;
        public static final int offset_240px = R.dimen.offset_240px;
        public static final int offset_312px = R.dimen.offset_312px;
        public static final int offset_356px = R.dimen.offset_356px;
    }

    /**
     * Ids from R.drawable; this holder has one drawable.
     */
    public static final class DrawableIds {
        public static final int stroke_8898c2_rectangle_frame = R.drawable.stroke_8898c2_rectangle_frame;
    }

    /**
     * View ids from R.id. type_hall also appears in StringIds; because the two are in separate
     * holders, the same name refers to R.id here and to R.string there without a clash.
     */
    public static final class IdIds {
        public static final int address_layout = R.id.address_layout;
        public static final int btn_pay = R.id.btn_pay;
        public static final int cinema_address = R.id.cinema_address;
        public static final int cinema_feather_layout = R.id.cinema_feather_layout;
        public static final int cinema_info_layout = R.id.cinema_info_layout;
        public static final int cinema_name_tv = R.id.cinema_name_tv;
        public static final int cinema_tips = R.id.cinema_tips;
        public static final int date_recyclerView = R.id.date_recyclerView;
        public static final int divider = R.id.divider;
        public static final int film_banner = R.id.film_banner;
        public static final int icon_phone = R.id.icon_phone;
        public static final int iv_film = R.id.iv_film;
        public static final int iv_film_play_icon = R.id.iv_film_play_icon;
        public static final int iv_pic = R.id.iv_pic;
        public static final int iv_tip = R.id.iv_tip;
        public static final int iv_video = R.id.iv_video;
        public static final int layout_feather = R.id.layout_feather;
        public static final int layout_film = R.id.layout_film;
        public static final int layout_pic = R.id.layout_pic;
        public static final int layout_score = R.id.layout_score;
        public static final int layout_story = R.id.layout_story;
        public static final int layout_video = R.id.layout_video;
        public static final int layout_wantsee = R.id.layout_wantsee;
        public static final int layout_watch_tip = R.id.layout_watch_tip;
        public static final int layout_watch_tip_info = R.id.layout_watch_tip_info;
        public static final int line = R.id.line;
        public static final int line_address_phone = R.id.line_address_phone;
        public static final int loading_data_fail_layout = R.id.loading_data_fail_layout;
        public static final int loading_network_error_layout = R.id.loading_network_error_layout;
        public static final int loading_nodata_empty = R.id.loading_nodata_empty;
        public static final int loading_showtime_empty = R.id.loading_showtime_empty;
        public static final int movie_info = R.id.movie_info;
        public static final int movie_info_layout = R.id.movie_info_layout;
        public static final int movie_name = R.id.movie_name;
        public static final int scrollView = R.id.scrollView;
        public static final int show_recyclerView = R.id.show_recyclerView;
        public static final int showtime_layout = R.id.showtime_layout;
        public static final int story_extend = R.id.story_extend;
        public static final int story_extend_layout = R.id.story_extend_layout;
        public static final int switch_cinema_layout = R.id.switch_cinema_layout;
        public static final int titleView = R.id.titleView;
        public static final int tv_film_date = R.id.tv_film_date;
        public static final int tv_film_duration = R.id.tv_film_duration;
        public static final int tv_film_name_cn = R.id.tv_film_name_cn;
        public static final int tv_film_name_en = R.id.tv_film_name_en;
        public static final int tv_film_score = R.id.tv_film_score;
        public static final int tv_film_short_comment = R.id.tv_film_short_comment;
        public static final int tv_film_story = R.id.tv_film_story;
        public static final int tv_film_type = R.id.tv_film_type;
        public static final int tv_film_wantsee = R.id.tv_film_wantsee;
        public static final int tv_pic_num = R.id.tv_pic_num;
        public static final int tv_score = R.id.tv_score;
        public static final int tv_score_icon = R.id.tv_score_icon;
        public static final int tv_story_more = R.id.tv_story_more;
        public static final int tv_tip = R.id.tv_tip;
        public static final int tv_video_num = R.id.tv_video_num;
        public static final int tv_wantsee = R.id.tv_wantsee;
        public static final int tv_wantsee_icon = R.id.tv_wantsee_icon;
        public static final int tv_watch_tip = R.id.tv_watch_tip;
        public static final int type_hall = R.id.type_hall;
        public static final int type_hall_arrow = R.id.type_hall_arrow;
        public static final int type_hall_layout = R.id.type_hall_layout;
        public static final int type_show = R.id.type_show;
        public static final int type_show_arrow = R.id.type_show_arrow;
        public static final int type_show_layout = R.id.type_show_layout;
    }

    /**
     * Ids from R.layout; this holder has two layouts.
     */
    public static final class LayoutIds {
        public static final int act_cinemashowtime = R.layout.act_cinemashowtime;
        public static final int view_film_watch_tip_item = R.layout.view_film_watch_tip_item;
    }

    /**
     * Ids from R.string. The ic_ entries are string resources too, so they are read as text, for
     * example with getString, and not as drawables.
     */
    public static final class StringIds {
        public static final int cancel_want_to_see_failed = R.string.cancel_want_to_see_failed;
        public static final int cinema_no_play_show = R.string.cinema_no_play_show;
        public static final int extend = R.string.extend;
        public static final int film_duration = R.string.film_duration;
        public static final int film_info_releasedate = R.string.film_info_releasedate;
        public static final int film_pic_num = R.string.film_pic_num;
        public static final int film_place_duration = R.string.film_place_duration;
        public static final int film_showtime_empty = R.string.film_showtime_empty;
        public static final int film_video_num = R.string.film_video_num;
        public static final int film_wantsee = R.string.film_wantsee;
        public static final int has_score = R.string.has_score;
        public static final int has_want_see = R.string.has_want_see;
        public static final int ic_dropdown_arrow = R.string.ic_dropdown_arrow;
        public static final int ic_foldup_arrow = R.string.ic_foldup_arrow;
        public static final int ic_score_normal = R.string.ic_score_normal;
        public static final int ic_score_selected = R.string.ic_score_selected;
        public static final int ic_titlebar_back = R.string.ic_titlebar_back;
        public static final int ic_wantosee_normal = R.string.ic_wantosee_normal;
        public static final int ic_wantosee_selected = R.string.ic_wantosee_selected;
        public static final int network_invisiable = R.string.network_invisiable;
        public static final int no_video = R.string.no_video;
        public static final int not_available_cinema_address = R.string.not_available_cinema_address;
        public static final int not_available_cinema_phone = R.string.not_available_cinema_phone;
        public static final int pack_up = R.string.pack_up;
        public static final int score = R.string.score;
        public static final int type_all = R.string.type_all;
        public static final int type_hall = R.string.type_hall;
        public static final int type_show = R.string.type_show;
        public static final int want_see = R.string.want_see;
        public static final int want_to_see_failed = R.string.want_to_see_failed;
    }
}
