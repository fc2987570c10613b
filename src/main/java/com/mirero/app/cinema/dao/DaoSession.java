/*
 * Builds a greenDAO session over one SQLiteDatabase, holding one DAO per entity class. Each DAO
 * gets its own clone of the master-supplied config, with an identity scope of the type given to
 * the constructor. The constructor runs three passes that must keep this order: clone and scope
 * every config, create every DAO from its config and this session, then register each DAO under
 * its entity class in the base session. After construction the DAOs are fixed. The getters hand
 * out those same instances, so every caller of one session shares its DAOs and their identity
 * caches.
 */
package com.mirero.app.cinema.dao;

import android.database.sqlite.SQLiteDatabase;

import java.util.Map;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.identityscope.IdentityScopeType;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * Session of DaoMaster: one DAO per entity, each on its own copy of the master's config, and
 * with the identity scope the session was opened with.
 * 
 * @see de.greenrobot.dao.AbstractDaoSession
 */
public class DaoSession extends AbstractDaoSession {

    /**
     * These are per-session copies of the configs, one for each of the 66 DAO classes. Each is
     * assigned once in the constructor and carries that DAO's identity scope, so the caching state
     * belongs to this session and not to the shared master map.
     */
    private final DaoConfig cityDaoConfig;
    private final DaoConfig cinemaDaoConfig;
    private final DaoConfig hotFilmDaoConfig;
    private final DaoConfig comingSoonFilmDaoConfig;
    private final DaoConfig filmDetailDaoConfig;
    private final DaoConfig cinemaDetailDaoConfig;
    private final DaoConfig advertiseDaoConfig;
    private final DaoConfig cinemaActivityDaoConfig;
    private final DaoConfig bindingDaoConfig;
    private final DaoConfig profileDaoConfig;
    private final DaoConfig filmCommentDaoConfig;
    private final DaoConfig showDaoConfig;
    private final DaoConfig cinemaProductDaoConfig;
    private final DaoConfig hallSectionDaoConfig;
    private final DaoConfig seatDaoConfig;
    private final DaoConfig buyCardTypeDaoConfig;
    private final DaoConfig pointProductDaoConfig;
    private final DaoConfig userFilmCommentDaoConfig;
    private final DaoConfig orderDetailDaoConfig;
    private final DaoConfig filmRemindDaoConfig;
    private final DaoConfig cardDaoConfig;
    /**
     * This copy is handed to CouponDao at construction and belongs to this session only.
     * CouponDao's static createTable and dropTable take the database directly and never read it.
     */
    private final DaoConfig couponDaoConfig;
    private final DaoConfig userNoPickUpTicketOrderDaoConfig;
    private final DaoConfig userOrderDaoConfig;
    private final DaoConfig cinemaProductOrderDetailDaoConfig;
    private final DaoConfig aroundInfoDaoConfig;
    private final DaoConfig advertiseByTypeDaoConfig;
    private final DaoConfig filmContentDaoConfig;
    private final DaoConfig filmContentCommentDaoConfig;
    private final DaoConfig filmSessionDaoConfig;
    private final DaoConfig filmContentImageDaoConfig;
    private final DaoConfig favorActivityDaoConfig;
    private final DaoConfig presaleFilmDaoConfig;
    private final DaoConfig popularizeDaoConfig;
    private final DaoConfig ticketDetailDaoConfig;
    private final DaoConfig messageDetailDaoConfig;
    private final DaoConfig grouponOrderDetailDaoConfig;
    private final DaoConfig grouponProductOrderDetailDaoConfig;
    private final DaoConfig commentsDaoConfig;
    private final DaoConfig userCommentsDaoConfig;
    private final DaoConfig filmJXDetailDaoConfig;
    private final DaoConfig userJXCommentsDaoConfig;
    private final DaoConfig hotCommentsDaoConfig;
    private final DaoConfig commentFloorDaoConfig;
    private final DaoConfig pointRecordDaoConfig;
    private final DaoConfig userFilmCommentsMyDaoConfig;
    private final DaoConfig userJXCommentsMyDaoConfig;
    private final DaoConfig fansDaoConfig;
    private final DaoConfig privateMsgDaoConfig;
    private final DaoConfig attentionsDaoConfig;
    private final DaoConfig otherFansDaoConfig;
    private final DaoConfig otherAttentionsDaoConfig;
    private final DaoConfig userCommentsMyDaoConfig;
    private final DaoConfig userMyCommentsDaoConfig;
    private final DaoConfig watchMovInvitingDaoConfig;
    private final DaoConfig agreeWatchMovInvitingDaoConfig;
    private final DaoConfig invitingDetailDaoConfig;
    private final DaoConfig movInviteDaoConfig;
    private final DaoConfig inviteStaticCountDaoConfig;
    private final DaoConfig successWatchMovInvitingDaoConfig;
    private final DaoConfig agreeWatchMovDetailDaoConfig;
    private final DaoConfig watchMovInvitingDetailDaoConfig;
    private final DaoConfig starMovInvitingDaoConfig;
    private final DaoConfig specificityMovInvitingDaoConfig;
    private final DaoConfig wideNetMovInvitingDaoConfig;
    /**
     * This is the last per-session config. Field order has no effect, because each config is
     * fetched from the map by its DAO class.
     */
    private final DaoConfig successWatchMovDetailDaoConfig;

    /**
     * Each DAO is built from the config field with the same name prefix, and the fields are listed
     * in the same order. Adding an entity means keeping six places in step: a config field, a DAO
     * field, a clone-and-scope pair, a construction, a registerDao call and a getter.
     */
    private final CityDao cityDao;
    private final CinemaDao cinemaDao;
    private final HotFilmDao hotFilmDao;
    private final ComingSoonFilmDao comingSoonFilmDao;
    private final FilmDetailDao filmDetailDao;
    private final CinemaDetailDao cinemaDetailDao;
    private final AdvertiseDao advertiseDao;
    private final CinemaActivityDao cinemaActivityDao;
    private final BindingDao bindingDao;
    private final ProfileDao profileDao;
    private final FilmCommentDao filmCommentDao;
    private final ShowDao showDao;
    private final CinemaProductDao cinemaProductDao;
    private final HallSectionDao hallSectionDao;
    private final SeatDao seatDao;
    private final BuyCardTypeDao buyCardTypeDao;
    private final PointProductDao pointProductDao;
    private final UserFilmCommentDao userFilmCommentDao;
    private final OrderDetailDao orderDetailDao;
    private final FilmRemindDao filmRemindDao;
    private final CardDao cardDao;
    /**
     * Keyed by Coupon's Long id. CouponDao holds the column mapping.
     */
    private final CouponDao couponDao;
    private final UserNoPickUpTicketOrderDao userNoPickUpTicketOrderDao;
    private final UserOrderDao userOrderDao;
    private final CinemaProductOrderDetailDao cinemaProductOrderDetailDao;
    private final AroundInfoDao aroundInfoDao;
    private final AdvertiseByTypeDao advertiseByTypeDao;
    private final FilmContentDao filmContentDao;
    private final FilmContentCommentDao filmContentCommentDao;
    private final FilmSessionDao filmSessionDao;
    private final FilmContentImageDao filmContentImageDao;
    private final FavorActivityDao favorActivityDao;
    private final PresaleFilmDao presaleFilmDao;
    private final PopularizeDao popularizeDao;
    private final TicketDetailDao ticketDetailDao;
    private final MessageDetailDao messageDetailDao;
    private final GrouponOrderDetailDao grouponOrderDetailDao;
    private final GrouponProductOrderDetailDao grouponProductOrderDetailDao;
    private final CommentsDao commentsDao;
    private final UserCommentsDao userCommentsDao;
    private final FilmJXDetailDao filmJXDetailDao;
    private final UserJXCommentsDao userJXCommentsDao;
    private final HotCommentsDao hotCommentsDao;
    private final CommentFloorDao commentFloorDao;
    private final PointRecordDao pointRecordDao;
    private final UserFilmCommentsMyDao userFilmCommentsMyDao;
    private final UserJXCommentsMyDao userJXCommentsMyDao;
    private final FansDao fansDao;
    private final PrivateMsgDao privateMsgDao;
    private final AttentionsDao attentionsDao;
    private final OtherFansDao otherFansDao;
    private final OtherAttentionsDao otherAttentionsDao;
    private final UserCommentsMyDao userCommentsMyDao;
    private final UserMyCommentsDao userMyCommentsDao;
    private final WatchMovInvitingDao watchMovInvitingDao;
    private final AgreeWatchMovInvitingDao agreeWatchMovInvitingDao;
    private final InvitingDetailDao invitingDetailDao;
    private final MovInviteDao movInviteDao;
    private final InviteStaticCountDao inviteStaticCountDao;
    private final SuccessWatchMovInvitingDao successWatchMovInvitingDao;
    private final AgreeWatchMovDetailDao agreeWatchMovDetailDao;
    private final WatchMovInvitingDetailDao watchMovInvitingDetailDao;
    private final StarMovInvitingDao starMovInvitingDao;
    private final SpecificityMovInvitingDao specificityMovInvitingDao;
    private final WideNetMovInvitingDao wideNetMovInvitingDao;
    /**
     * Every DAO field is final, so the set of DAOs is fixed for the life of the session. Choosing
     * a different identity scope type means opening a new session.
     */
    private final SuccessWatchMovDetailDao successWatchMovDetailDao;

    /**
     * Precondition: daoConfigMap must hold a config for every DAO class fetched below. If an entry
     * is missing, get returns null and the chained clone call throws NullPointerException, so no
     * session is created. The single type argument sets the identity scope of all 66 DAOs alike,
     * so one session cannot mix cached and uncached DAOs.
     */
    public DaoSession(SQLiteDatabase db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        // Java requires the super call to come before any other statement. The base class keeps
        // the database for the session-wide helpers it offers.
        super(db);

        // Cloning before initIdentityScope attaches the scope to this session's copy only. Two
        // sessions built from the same map therefore hold separate caches, and the master's config
        // stays untouched for the next session opened from it.
        cityDaoConfig = daoConfigMap.get(CityDao.class).clone();
        // With IdentityScopeType.Session, loading the same key twice through this DAO returns the
        // same cached object. With IdentityScopeType.None each load builds a new object. The scope
        // lives on the config, so the DAO built from it later inherits the scope.
        cityDaoConfig.initIdentityScope(type);

        // Each following pair repeats the same two steps for one more DAO class. Their order among
        // themselves is free, but all of them must finish before the DAOs are built.
        cinemaDaoConfig = daoConfigMap.get(CinemaDao.class).clone();
        cinemaDaoConfig.initIdentityScope(type);

        hotFilmDaoConfig = daoConfigMap.get(HotFilmDao.class).clone();
        hotFilmDaoConfig.initIdentityScope(type);

        comingSoonFilmDaoConfig = daoConfigMap.get(ComingSoonFilmDao.class).clone();
        comingSoonFilmDaoConfig.initIdentityScope(type);

        filmDetailDaoConfig = daoConfigMap.get(FilmDetailDao.class).clone();
        filmDetailDaoConfig.initIdentityScope(type);

        cinemaDetailDaoConfig = daoConfigMap.get(CinemaDetailDao.class).clone();
        cinemaDetailDaoConfig.initIdentityScope(type);

        advertiseDaoConfig = daoConfigMap.get(AdvertiseDao.class).clone();
        advertiseDaoConfig.initIdentityScope(type);

        cinemaActivityDaoConfig = daoConfigMap.get(CinemaActivityDao.class).clone();
        cinemaActivityDaoConfig.initIdentityScope(type);

        bindingDaoConfig = daoConfigMap.get(BindingDao.class).clone();
        bindingDaoConfig.initIdentityScope(type);

        profileDaoConfig = daoConfigMap.get(ProfileDao.class).clone();
        profileDaoConfig.initIdentityScope(type);

        filmCommentDaoConfig = daoConfigMap.get(FilmCommentDao.class).clone();
        filmCommentDaoConfig.initIdentityScope(type);

        showDaoConfig = daoConfigMap.get(ShowDao.class).clone();
        showDaoConfig.initIdentityScope(type);

        cinemaProductDaoConfig = daoConfigMap.get(CinemaProductDao.class).clone();
        cinemaProductDaoConfig.initIdentityScope(type);

        hallSectionDaoConfig = daoConfigMap.get(HallSectionDao.class).clone();
        hallSectionDaoConfig.initIdentityScope(type);

        seatDaoConfig = daoConfigMap.get(SeatDao.class).clone();
        seatDaoConfig.initIdentityScope(type);

        buyCardTypeDaoConfig = daoConfigMap.get(BuyCardTypeDao.class).clone();
        buyCardTypeDaoConfig.initIdentityScope(type);

        pointProductDaoConfig = daoConfigMap.get(PointProductDao.class).clone();
        pointProductDaoConfig.initIdentityScope(type);

        userFilmCommentDaoConfig = daoConfigMap.get(UserFilmCommentDao.class).clone();
        userFilmCommentDaoConfig.initIdentityScope(type);

        orderDetailDaoConfig = daoConfigMap.get(OrderDetailDao.class).clone();
        orderDetailDaoConfig.initIdentityScope(type);

        filmRemindDaoConfig = daoConfigMap.get(FilmRemindDao.class).clone();
        filmRemindDaoConfig.initIdentityScope(type);

        cardDaoConfig = daoConfigMap.get(CardDao.class).clone();
        cardDaoConfig.initIdentityScope(type);

        // For CouponDao the resulting cache is keyed by the Long value stored in the _id column.
        couponDaoConfig = daoConfigMap.get(CouponDao.class).clone();
        couponDaoConfig.initIdentityScope(type);

        userNoPickUpTicketOrderDaoConfig = daoConfigMap.get(UserNoPickUpTicketOrderDao.class).clone();
        userNoPickUpTicketOrderDaoConfig.initIdentityScope(type);

        userOrderDaoConfig = daoConfigMap.get(UserOrderDao.class).clone();
        userOrderDaoConfig.initIdentityScope(type);

        cinemaProductOrderDetailDaoConfig = daoConfigMap.get(CinemaProductOrderDetailDao.class).clone();
        cinemaProductOrderDetailDaoConfig.initIdentityScope(type);

        aroundInfoDaoConfig = daoConfigMap.get(AroundInfoDao.class).clone();
        aroundInfoDaoConfig.initIdentityScope(type);

        advertiseByTypeDaoConfig = daoConfigMap.get(AdvertiseByTypeDao.class).clone();
        advertiseByTypeDaoConfig.initIdentityScope(type);

        filmContentDaoConfig = daoConfigMap.get(FilmContentDao.class).clone();
        filmContentDaoConfig.initIdentityScope(type);

        filmContentCommentDaoConfig = daoConfigMap.get(FilmContentCommentDao.class).clone();
        filmContentCommentDaoConfig.initIdentityScope(type);

        filmSessionDaoConfig = daoConfigMap.get(FilmSessionDao.class).clone();
        filmSessionDaoConfig.initIdentityScope(type);

        filmContentImageDaoConfig = daoConfigMap.get(FilmContentImageDao.class).clone();
        filmContentImageDaoConfig.initIdentityScope(type);

        favorActivityDaoConfig = daoConfigMap.get(FavorActivityDao.class).clone();
        favorActivityDaoConfig.initIdentityScope(type);

        presaleFilmDaoConfig = daoConfigMap.get(PresaleFilmDao.class).clone();
        presaleFilmDaoConfig.initIdentityScope(type);

        popularizeDaoConfig = daoConfigMap.get(PopularizeDao.class).clone();
        popularizeDaoConfig.initIdentityScope(type);

        ticketDetailDaoConfig = daoConfigMap.get(TicketDetailDao.class).clone();
        ticketDetailDaoConfig.initIdentityScope(type);

        messageDetailDaoConfig = daoConfigMap.get(MessageDetailDao.class).clone();
        messageDetailDaoConfig.initIdentityScope(type);

        grouponOrderDetailDaoConfig = daoConfigMap.get(GrouponOrderDetailDao.class).clone();
        grouponOrderDetailDaoConfig.initIdentityScope(type);

        grouponProductOrderDetailDaoConfig = daoConfigMap.get(GrouponProductOrderDetailDao.class).clone();
        grouponProductOrderDetailDaoConfig.initIdentityScope(type);

        commentsDaoConfig = daoConfigMap.get(CommentsDao.class).clone();
        commentsDaoConfig.initIdentityScope(type);

        userCommentsDaoConfig = daoConfigMap.get(UserCommentsDao.class).clone();
        userCommentsDaoConfig.initIdentityScope(type);

        filmJXDetailDaoConfig = daoConfigMap.get(FilmJXDetailDao.class).clone();
        filmJXDetailDaoConfig.initIdentityScope(type);

        userJXCommentsDaoConfig = daoConfigMap.get(UserJXCommentsDao.class).clone();
        userJXCommentsDaoConfig.initIdentityScope(type);

        hotCommentsDaoConfig = daoConfigMap.get(HotCommentsDao.class).clone();
        hotCommentsDaoConfig.initIdentityScope(type);

        commentFloorDaoConfig = daoConfigMap.get(CommentFloorDao.class).clone();
        commentFloorDaoConfig.initIdentityScope(type);

        pointRecordDaoConfig = daoConfigMap.get(PointRecordDao.class).clone();
        pointRecordDaoConfig.initIdentityScope(type);

        userFilmCommentsMyDaoConfig = daoConfigMap.get(UserFilmCommentsMyDao.class).clone();
        userFilmCommentsMyDaoConfig.initIdentityScope(type);

        userJXCommentsMyDaoConfig = daoConfigMap.get(UserJXCommentsMyDao.class).clone();
        userJXCommentsMyDaoConfig.initIdentityScope(type);

        fansDaoConfig = daoConfigMap.get(FansDao.class).clone();
        fansDaoConfig.initIdentityScope(type);

        privateMsgDaoConfig = daoConfigMap.get(PrivateMsgDao.class).clone();
        privateMsgDaoConfig.initIdentityScope(type);

        attentionsDaoConfig = daoConfigMap.get(AttentionsDao.class).clone();
        attentionsDaoConfig.initIdentityScope(type);

        otherFansDaoConfig = daoConfigMap.get(OtherFansDao.class).clone();
        otherFansDaoConfig.initIdentityScope(type);

        otherAttentionsDaoConfig = daoConfigMap.get(OtherAttentionsDao.class).clone();
        otherAttentionsDaoConfig.initIdentityScope(type);

        userCommentsMyDaoConfig = daoConfigMap.get(UserCommentsMyDao.class).clone();
        userCommentsMyDaoConfig.initIdentityScope(type);

        userMyCommentsDaoConfig = daoConfigMap.get(UserMyCommentsDao.class).clone();
        userMyCommentsDaoConfig.initIdentityScope(type);

        watchMovInvitingDaoConfig = daoConfigMap.get(WatchMovInvitingDao.class).clone();
        watchMovInvitingDaoConfig.initIdentityScope(type);

        agreeWatchMovInvitingDaoConfig = daoConfigMap.get(AgreeWatchMovInvitingDao.class).clone();
        agreeWatchMovInvitingDaoConfig.initIdentityScope(type);

        invitingDetailDaoConfig = daoConfigMap.get(InvitingDetailDao.class).clone();
        invitingDetailDaoConfig.initIdentityScope(type);

        movInviteDaoConfig = daoConfigMap.get(MovInviteDao.class).clone();
        movInviteDaoConfig.initIdentityScope(type);

        inviteStaticCountDaoConfig = daoConfigMap.get(InviteStaticCountDao.class).clone();
        inviteStaticCountDaoConfig.initIdentityScope(type);

        successWatchMovInvitingDaoConfig = daoConfigMap.get(SuccessWatchMovInvitingDao.class).clone();
        successWatchMovInvitingDaoConfig.initIdentityScope(type);

        agreeWatchMovDetailDaoConfig = daoConfigMap.get(AgreeWatchMovDetailDao.class).clone();
        agreeWatchMovDetailDaoConfig.initIdentityScope(type);

        watchMovInvitingDetailDaoConfig = daoConfigMap.get(WatchMovInvitingDetailDao.class).clone();
        watchMovInvitingDetailDaoConfig.initIdentityScope(type);

        starMovInvitingDaoConfig = daoConfigMap.get(StarMovInvitingDao.class).clone();
        starMovInvitingDaoConfig.initIdentityScope(type);

        specificityMovInvitingDaoConfig = daoConfigMap.get(SpecificityMovInvitingDao.class).clone();
        specificityMovInvitingDaoConfig.initIdentityScope(type);

        wideNetMovInvitingDaoConfig = daoConfigMap.get(WideNetMovInvitingDao.class).clone();
        wideNetMovInvitingDaoConfig.initIdentityScope(type);

        successWatchMovDetailDaoConfig = daoConfigMap.get(SuccessWatchMovDetailDao.class).clone();
        // This is the last clone-and-scope pair. Every config has to be complete before the next
        // pass, because each DAO constructor reads its identity scope from the config it is given.
        successWatchMovDetailDaoConfig.initIdentityScope(type);

        // Each DAO receives its finished config and this session, and keeps a reference back to
        // the session that owns it. The constructions do not depend on one another, so their
        // relative order is free.
        cityDao = new CityDao(cityDaoConfig, this);
        cinemaDao = new CinemaDao(cinemaDaoConfig, this);
        hotFilmDao = new HotFilmDao(hotFilmDaoConfig, this);
        comingSoonFilmDao = new ComingSoonFilmDao(comingSoonFilmDaoConfig, this);
        filmDetailDao = new FilmDetailDao(filmDetailDaoConfig, this);
        cinemaDetailDao = new CinemaDetailDao(cinemaDetailDaoConfig, this);
        advertiseDao = new AdvertiseDao(advertiseDaoConfig, this);
        cinemaActivityDao = new CinemaActivityDao(cinemaActivityDaoConfig, this);
        bindingDao = new BindingDao(bindingDaoConfig, this);
        profileDao = new ProfileDao(profileDaoConfig, this);
        filmCommentDao = new FilmCommentDao(filmCommentDaoConfig, this);
        showDao = new ShowDao(showDaoConfig, this);
        cinemaProductDao = new CinemaProductDao(cinemaProductDaoConfig, this);
        hallSectionDao = new HallSectionDao(hallSectionDaoConfig, this);
        seatDao = new SeatDao(seatDaoConfig, this);
        buyCardTypeDao = new BuyCardTypeDao(buyCardTypeDaoConfig, this);
        pointProductDao = new PointProductDao(pointProductDaoConfig, this);
        userFilmCommentDao = new UserFilmCommentDao(userFilmCommentDaoConfig, this);
        orderDetailDao = new OrderDetailDao(orderDetailDaoConfig, this);
        filmRemindDao = new FilmRemindDao(filmRemindDaoConfig, this);
        cardDao = new CardDao(cardDaoConfig, this);
        // Uses the two-argument CouponDao constructor, which forwards both values to AbstractDao.
        couponDao = new CouponDao(couponDaoConfig, this);
        userNoPickUpTicketOrderDao = new UserNoPickUpTicketOrderDao(userNoPickUpTicketOrderDaoConfig, this);
        userOrderDao = new UserOrderDao(userOrderDaoConfig, this);
        cinemaProductOrderDetailDao = new CinemaProductOrderDetailDao(cinemaProductOrderDetailDaoConfig, this);
        aroundInfoDao = new AroundInfoDao(aroundInfoDaoConfig, this);
        advertiseByTypeDao = new AdvertiseByTypeDao(advertiseByTypeDaoConfig, this);
        filmContentDao = new FilmContentDao(filmContentDaoConfig, this);
        filmContentCommentDao = new FilmContentCommentDao(filmContentCommentDaoConfig, this);
        filmSessionDao = new FilmSessionDao(filmSessionDaoConfig, this);
        filmContentImageDao = new FilmContentImageDao(filmContentImageDaoConfig, this);
        favorActivityDao = new FavorActivityDao(favorActivityDaoConfig, this);
        presaleFilmDao = new PresaleFilmDao(presaleFilmDaoConfig, this);
        popularizeDao = new PopularizeDao(popularizeDaoConfig, this);
        ticketDetailDao = new TicketDetailDao(ticketDetailDaoConfig, this);
        messageDetailDao = new MessageDetailDao(messageDetailDaoConfig, this);
        grouponOrderDetailDao = new GrouponOrderDetailDao(grouponOrderDetailDaoConfig, this);
        grouponProductOrderDetailDao = new GrouponProductOrderDetailDao(grouponProductOrderDetailDaoConfig, this);
        commentsDao = new CommentsDao(commentsDaoConfig, this);
        userCommentsDao = new UserCommentsDao(userCommentsDaoConfig, this);
        filmJXDetailDao = new FilmJXDetailDao(filmJXDetailDaoConfig, this);
        userJXCommentsDao = new UserJXCommentsDao(userJXCommentsDaoConfig, this);
        hotCommentsDao = new HotCommentsDao(hotCommentsDaoConfig, this);
        commentFloorDao = new CommentFloorDao(commentFloorDaoConfig, this);
        pointRecordDao = new PointRecordDao(pointRecordDaoConfig, this);
        userFilmCommentsMyDao = new UserFilmCommentsMyDao(userFilmCommentsMyDaoConfig, this);
        userJXCommentsMyDao = new UserJXCommentsMyDao(userJXCommentsMyDaoConfig, this);
        fansDao = new FansDao(fansDaoConfig, this);
        privateMsgDao = new PrivateMsgDao(privateMsgDaoConfig, this);
        attentionsDao = new AttentionsDao(attentionsDaoConfig, this);
        otherFansDao = new OtherFansDao(otherFansDaoConfig, this);
        otherAttentionsDao = new OtherAttentionsDao(otherAttentionsDaoConfig, this);
        userCommentsMyDao = new UserCommentsMyDao(userCommentsMyDaoConfig, this);
        userMyCommentsDao = new UserMyCommentsDao(userMyCommentsDaoConfig, this);
        watchMovInvitingDao = new WatchMovInvitingDao(watchMovInvitingDaoConfig, this);
        agreeWatchMovInvitingDao = new AgreeWatchMovInvitingDao(agreeWatchMovInvitingDaoConfig, this);
        invitingDetailDao = new InvitingDetailDao(invitingDetailDaoConfig, this);
        movInviteDao = new MovInviteDao(movInviteDaoConfig, this);
        inviteStaticCountDao = new InviteStaticCountDao(inviteStaticCountDaoConfig, this);
        successWatchMovInvitingDao = new SuccessWatchMovInvitingDao(successWatchMovInvitingDaoConfig, this);
        agreeWatchMovDetailDao = new AgreeWatchMovDetailDao(agreeWatchMovDetailDaoConfig, this);
        watchMovInvitingDetailDao = new WatchMovInvitingDetailDao(watchMovInvitingDetailDaoConfig, this);
        starMovInvitingDao = new StarMovInvitingDao(starMovInvitingDaoConfig, this);
        specificityMovInvitingDao = new SpecificityMovInvitingDao(specificityMovInvitingDaoConfig, this);
        wideNetMovInvitingDao = new WideNetMovInvitingDao(wideNetMovInvitingDaoConfig, this);
        // All 66 DAO fields are assigned by this point, so once the constructor returns no getter
        // can return null.
        successWatchMovDetailDao = new SuccessWatchMovDetailDao(successWatchMovDetailDaoConfig, this);

        // registerDao records each entity class against its DAO in the base session. Session-level
        // calls that take an entity object or an entity class use that record to pick a DAO.
        // Registration comes last so only fully built DAOs are entered.
        registerDao(City.class, cityDao);
        registerDao(Cinema.class, cinemaDao);
        registerDao(HotFilm.class, hotFilmDao);
        registerDao(ComingSoonFilm.class, comingSoonFilmDao);
        registerDao(FilmDetail.class, filmDetailDao);
        registerDao(CinemaDetail.class, cinemaDetailDao);
        registerDao(Advertise.class, advertiseDao);
        registerDao(CinemaActivity.class, cinemaActivityDao);
        registerDao(Binding.class, bindingDao);
        registerDao(Profile.class, profileDao);
        registerDao(FilmComment.class, filmCommentDao);
        registerDao(Show.class, showDao);
        registerDao(CinemaProduct.class, cinemaProductDao);
        registerDao(HallSection.class, hallSectionDao);
        registerDao(Seat.class, seatDao);
        registerDao(BuyCardType.class, buyCardTypeDao);
        registerDao(PointProduct.class, pointProductDao);
        registerDao(UserFilmComment.class, userFilmCommentDao);
        registerDao(OrderDetail.class, orderDetailDao);
        registerDao(FilmRemind.class, filmRemindDao);
        registerDao(Card.class, cardDao);
        // Example: a session-level insert given a Coupon object looks up Coupon.class, finds
        // couponDao, and that DAO's bindValues writes the seven columns.
        registerDao(Coupon.class, couponDao);
        registerDao(UserNoPickUpTicketOrder.class, userNoPickUpTicketOrderDao);
        registerDao(UserOrder.class, userOrderDao);
        registerDao(CinemaProductOrderDetail.class, cinemaProductOrderDetailDao);
        registerDao(AroundInfo.class, aroundInfoDao);
        registerDao(AdvertiseByType.class, advertiseByTypeDao);
        registerDao(FilmContent.class, filmContentDao);
        registerDao(FilmContentComment.class, filmContentCommentDao);
        registerDao(FilmSession.class, filmSessionDao);
        registerDao(FilmContentImage.class, filmContentImageDao);
        registerDao(FavorActivity.class, favorActivityDao);
        registerDao(PresaleFilm.class, presaleFilmDao);
        registerDao(Popularize.class, popularizeDao);
        registerDao(TicketDetail.class, ticketDetailDao);
        registerDao(MessageDetail.class, messageDetailDao);
        registerDao(GrouponOrderDetail.class, grouponOrderDetailDao);
        registerDao(GrouponProductOrderDetail.class, grouponProductOrderDetailDao);
        registerDao(Comments.class, commentsDao);
        registerDao(UserComments.class, userCommentsDao);
        registerDao(FilmJXDetail.class, filmJXDetailDao);
        registerDao(UserJXComments.class, userJXCommentsDao);
        registerDao(HotComments.class, hotCommentsDao);
        registerDao(CommentFloor.class, commentFloorDao);
        registerDao(PointRecord.class, pointRecordDao);
        registerDao(UserFilmCommentsMy.class, userFilmCommentsMyDao);
        registerDao(UserJXCommentsMy.class, userJXCommentsMyDao);
        registerDao(Fans.class, fansDao);
        registerDao(PrivateMsg.class, privateMsgDao);
        registerDao(Attentions.class, attentionsDao);
        registerDao(OtherFans.class, otherFansDao);
        registerDao(OtherAttentions.class, otherAttentionsDao);
        registerDao(UserCommentsMy.class, userCommentsMyDao);
        registerDao(UserMyComments.class, userMyCommentsDao);
        registerDao(WatchMovInviting.class, watchMovInvitingDao);
        registerDao(AgreeWatchMovInviting.class, agreeWatchMovInvitingDao);
        registerDao(InvitingDetail.class, invitingDetailDao);
        registerDao(MovInvite.class, movInviteDao);
        registerDao(InviteStaticCount.class, inviteStaticCountDao);
        registerDao(SuccessWatchMovInviting.class, successWatchMovInvitingDao);
        registerDao(AgreeWatchMovDetail.class, agreeWatchMovDetailDao);
        registerDao(WatchMovInvitingDetail.class, watchMovInvitingDetailDao);
        registerDao(StarMovInviting.class, starMovInvitingDao);
        registerDao(SpecificityMovInviting.class, specificityMovInvitingDao);
        registerDao(WideNetMovInviting.class, wideNetMovInvitingDao);
        // Each entity class appears once in this list, matched to the DAO built from its own
        // config.
        registerDao(SuccessWatchMovDetail.class, successWatchMovDetailDao);
    }

    /**
     * The getters return the instances created in the constructor, the same object on every call.
     * Callers sharing a session therefore share each DAO and its identity cache.
     */
    public CityDao getCityDao() {
        return cityDao;
    }

    public CinemaDao getCinemaDao() {
        return cinemaDao;
    }

    public HotFilmDao getHotFilmDao() {
        return hotFilmDao;
    }

    public ComingSoonFilmDao getComingSoonFilmDao() {
        return comingSoonFilmDao;
    }

    public FilmDetailDao getFilmDetailDao() {
        return filmDetailDao;
    }

    public CinemaDetailDao getCinemaDetailDao() {
        return cinemaDetailDao;
    }

    public AdvertiseDao getAdvertiseDao() {
        return advertiseDao;
    }

    public CinemaActivityDao getCinemaActivityDao() {
        return cinemaActivityDao;
    }

    public BindingDao getBindingDao() {
        return bindingDao;
    }

    public ProfileDao getProfileDao() {
        return profileDao;
    }

    public FilmCommentDao getFilmCommentDao() {
        return filmCommentDao;
    }

    public ShowDao getShowDao() {
        return showDao;
    }

    public CinemaProductDao getCinemaProductDao() {
        return cinemaProductDao;
    }

    public HallSectionDao getHallSectionDao() {
        return hallSectionDao;
    }

    public SeatDao getSeatDao() {
        return seatDao;
    }

    public BuyCardTypeDao getBuyCardTypeDao() {
        return buyCardTypeDao;
    }

    public PointProductDao getPointProductDao() {
        return pointProductDao;
    }

    public UserFilmCommentDao getUserFilmCommentDao() {
        return userFilmCommentDao;
    }

    public OrderDetailDao getOrderDetailDao() {
        return orderDetailDao;
    }

    public FilmRemindDao getFilmRemindDao() {
        return filmRemindDao;
    }

    public CardDao getCardDao() {
        return cardDao;
    }

    /**
     * Gives typed access for Coupon work. CouponDao.Properties supplies the columns for queries
     * built on this DAO.
     */
    public CouponDao getCouponDao() {
        return couponDao;
    }

    public UserNoPickUpTicketOrderDao getUserNoPickUpTicketOrderDao() {
        return userNoPickUpTicketOrderDao;
    }

    public UserOrderDao getUserOrderDao() {
        return userOrderDao;
    }

    public CinemaProductOrderDetailDao getCinemaProductOrderDetailDao() {
        return cinemaProductOrderDetailDao;
    }

    public AroundInfoDao getAroundInfoDao() {
        return aroundInfoDao;
    }

    public AdvertiseByTypeDao getAdvertiseByTypeDao() {
        return advertiseByTypeDao;
    }

    public FilmContentDao getFilmContentDao() {
        return filmContentDao;
    }

    public FilmContentCommentDao getFilmContentCommentDao() {
        return filmContentCommentDao;
    }

    public FilmSessionDao getFilmSessionDao() {
        return filmSessionDao;
    }

    public FilmContentImageDao getFilmContentImageDao() {
        return filmContentImageDao;
    }

    public FavorActivityDao getFavorActivityDao() {
        return favorActivityDao;
    }

    public PresaleFilmDao getPresaleFilmDao() {
        return presaleFilmDao;
    }

    public PopularizeDao getPopularizeDao() {
        return popularizeDao;
    }

    public TicketDetailDao getTicketDetailDao() {
        return ticketDetailDao;
    }

    public MessageDetailDao getMessageDetailDao() {
        return messageDetailDao;
    }

    public GrouponOrderDetailDao getGrouponOrderDetailDao() {
        return grouponOrderDetailDao;
    }

    public GrouponProductOrderDetailDao getGrouponProductOrderDetailDao() {
        return grouponProductOrderDetailDao;
    }

    public CommentsDao getCommentsDao() {
        return commentsDao;
    }

    public UserCommentsDao getUserCommentsDao() {
        return userCommentsDao;
    }

    public FilmJXDetailDao getFilmJXDetailDao() {
        return filmJXDetailDao;
    }

    public UserJXCommentsDao getUserJXCommentsDao() {
        return userJXCommentsDao;
    }

    public HotCommentsDao getHotCommentsDao() {
        return hotCommentsDao;
    }

    public CommentFloorDao getCommentFloorDao() {
        return commentFloorDao;
    }

    public PointRecordDao getPointRecordDao() {
        return pointRecordDao;
    }

    public UserFilmCommentsMyDao getUserFilmCommentsMyDao() {
        return userFilmCommentsMyDao;
    }

    public UserJXCommentsMyDao getUserJXCommentsMyDao() {
        return userJXCommentsMyDao;
    }

    public FansDao getFansDao() {
        return fansDao;
    }

    public PrivateMsgDao getPrivateMsgDao() {
        return privateMsgDao;
    }

    public AttentionsDao getAttentionsDao() {
        return attentionsDao;
    }

    public OtherFansDao getOtherFansDao() {
        return otherFansDao;
    }

    public OtherAttentionsDao getOtherAttentionsDao() {
        return otherAttentionsDao;
    }

    public UserCommentsMyDao getUserCommentsMyDao() {
        return userCommentsMyDao;
    }

    public UserMyCommentsDao getUserMyCommentsDao() {
        return userMyCommentsDao;
    }

    public WatchMovInvitingDao getWatchMovInvitingDao() {
        return watchMovInvitingDao;
    }

    public AgreeWatchMovInvitingDao getAgreeWatchMovInvitingDao() {
        return agreeWatchMovInvitingDao;
    }

    public InvitingDetailDao getInvitingDetailDao() {
        return invitingDetailDao;
    }

    public MovInviteDao getMovInviteDao() {
        return movInviteDao;
    }

    public InviteStaticCountDao getInviteStaticCountDao() {
        return inviteStaticCountDao;
    }

    public SuccessWatchMovInvitingDao getSuccessWatchMovInvitingDao() {
        return successWatchMovInvitingDao;
    }

    public AgreeWatchMovDetailDao getAgreeWatchMovDetailDao() {
        return agreeWatchMovDetailDao;
    }

    public WatchMovInvitingDetailDao getWatchMovInvitingDetailDao() {
        return watchMovInvitingDetailDao;
    }

    public StarMovInvitingDao getStarMovInvitingDao() {
        return starMovInvitingDao;
    }

    public SpecificityMovInvitingDao getSpecificityMovInvitingDao() {
        return specificityMovInvitingDao;
    }

    public WideNetMovInvitingDao getWideNetMovInvitingDao() {
        return wideNetMovInvitingDao;
    }

    /**
     * This is the last getter. Like the others it does no lazy creation and no null check, and
     * relies on the constructor having assigned every field.
     */
    public SuccessWatchMovDetailDao getSuccessWatchMovDetailDao() {
        return successWatchMovDetailDao;
    }

}
