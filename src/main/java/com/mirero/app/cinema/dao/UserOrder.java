/*
 * Holds one user order record as twenty-two boxed fields, so every value can be null to mean "not
 * set". It carries the same order, film, user and payment fields as UserNoPickUpTicketOrder, and
 * adds LockTime and OrderStateString. Objects are built empty, with just the id, or from all
 * twenty-two values in one call, and are then read and changed through plain getters and setters.
 * There is no validation, and no field is kept in step with any other.
 */
package com.mirero.app.cinema.dao;

/**
 * Entity of table USER_ORDER. All fields are nullable wrappers.
 */
public class UserOrder {

    /**
     * Boxed so an unsaved record can hold null here; the id-only constructor, the full constructor
     * and setId are the only places that assign it.
     */
    private Long id;
    private String OrderId;
    private String SNId;
    private String POSBookingId;
    private String TempPOSBookingId;
    private String ShowId;
    private String FilmId;
    private String FilmName;
    private String FilmMainPoster;
    private Long FilmStartTime;
    private String UId;
    private String Mobile;
    private Long OrderCreateTime;
    /**
     * Nullable Integer with no range check; unboxing a null price into an int throws a
     * NullPointerException.
     */
    private Integer TotalPrice;
    private String PickupTicketCode;
    /**
     * Three-state wrapper: true, false, or null when unset. Check for null before unboxing it to a
     * boolean.
     */
    private Boolean IsPickedup;
    private Integer PayState;
    /**
     * Kept apart from OrderStateString below. Setting either one leaves the other as it was, so
     * callers must update both if both are read.
     */
    private Integer OrderState;
    private String OrderSrc;
    /**
     * A nullable Long that nothing here compares with OrderCreateTime, FilmStartTime or
     * CreateTime.
     */
    private Long LockTime;
    /**
     * A free-form String stored next to the numeric OrderState. Nothing here derives its value
     * from OrderState.
     */
    private String OrderStateString;
    private Long CreateTime;

    /**
     * Leaves all twenty-two fields null, including id.
     */
    public UserOrder() {
    }

    /**
     * Sets only id; the remaining twenty-one fields stay null.
     */
    public UserOrder(Long id) {
        this.id = id;
    }

    /**
     * The arguments are positional and follow field declaration order. LockTime and
     * OrderStateString come between OrderSrc and CreateTime, so code that copies values from a
     * UserNoPickUpTicketOrder must insert them there. Several neighbouring String and Long
     * parameters can be swapped without a compile error.
     */
    public UserOrder(Long id, String OrderId, String SNId, String POSBookingId, String TempPOSBookingId, String ShowId, String FilmId, String FilmName, String FilmMainPoster, Long FilmStartTime, String UId, String Mobile, Long OrderCreateTime, Integer TotalPrice, String PickupTicketCode, Boolean IsPickedup, Integer PayState, Integer OrderState, String OrderSrc, Long LockTime, String OrderStateString, Long CreateTime) {
        this.id = id;
        this.OrderId = OrderId;
        this.SNId = SNId;
        this.POSBookingId = POSBookingId;
        this.TempPOSBookingId = TempPOSBookingId;
        this.ShowId = ShowId;
        this.FilmId = FilmId;
        this.FilmName = FilmName;
        this.FilmMainPoster = FilmMainPoster;
        this.FilmStartTime = FilmStartTime;
        this.UId = UId;
        this.Mobile = Mobile;
        this.OrderCreateTime = OrderCreateTime;
        this.TotalPrice = TotalPrice;
        this.PickupTicketCode = PickupTicketCode;
        this.IsPickedup = IsPickedup;
        this.PayState = PayState;
        this.OrderState = OrderState;
        this.OrderSrc = OrderSrc;
        this.LockTime = LockTime;
        this.OrderStateString = OrderStateString;
        this.CreateTime = CreateTime;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getOrderId() {
        return OrderId;
    }

    /**
     * The parameter shadows the capitalised field of the same name, so the this. prefix is needed;
     * without it the setter would assign the parameter to itself.
     */
    public void setOrderId(String OrderId) {
        this.OrderId = OrderId;
    }

    public String getSNId() {
        return SNId;
    }

    public void setSNId(String SNId) {
        this.SNId = SNId;
    }

    public String getPOSBookingId() {
        return POSBookingId;
    }

    public void setPOSBookingId(String POSBookingId) {
        this.POSBookingId = POSBookingId;
    }

    public String getTempPOSBookingId() {
        return TempPOSBookingId;
    }

    public void setTempPOSBookingId(String TempPOSBookingId) {
        this.TempPOSBookingId = TempPOSBookingId;
    }

    public String getShowId() {
        return ShowId;
    }

    public void setShowId(String ShowId) {
        this.ShowId = ShowId;
    }

    public String getFilmId() {
        return FilmId;
    }

    public void setFilmId(String FilmId) {
        this.FilmId = FilmId;
    }

    public String getFilmName() {
        return FilmName;
    }

    public void setFilmName(String FilmName) {
        this.FilmName = FilmName;
    }

    public String getFilmMainPoster() {
        return FilmMainPoster;
    }

    public void setFilmMainPoster(String FilmMainPoster) {
        this.FilmMainPoster = FilmMainPoster;
    }

    public Long getFilmStartTime() {
        return FilmStartTime;
    }

    public void setFilmStartTime(Long FilmStartTime) {
        this.FilmStartTime = FilmStartTime;
    }

    public String getUId() {
        return UId;
    }

    public void setUId(String UId) {
        this.UId = UId;
    }

    public String getMobile() {
        return Mobile;
    }

    public void setMobile(String Mobile) {
        this.Mobile = Mobile;
    }

    public Long getOrderCreateTime() {
        return OrderCreateTime;
    }

    public void setOrderCreateTime(Long OrderCreateTime) {
        this.OrderCreateTime = OrderCreateTime;
    }

    public Integer getTotalPrice() {
        return TotalPrice;
    }

    public void setTotalPrice(Integer TotalPrice) {
        this.TotalPrice = TotalPrice;
    }

    public String getPickupTicketCode() {
        return PickupTicketCode;
    }

    public void setPickupTicketCode(String PickupTicketCode) {
        this.PickupTicketCode = PickupTicketCode;
    }

    /**
     * May return null, not only true or false, because the field is a wrapper that starts unset.
     */
    public Boolean getIsPickedup() {
        return IsPickedup;
    }

    public void setIsPickedup(Boolean IsPickedup) {
        this.IsPickedup = IsPickedup;
    }

    public Integer getPayState() {
        return PayState;
    }

    public void setPayState(Integer PayState) {
        this.PayState = PayState;
    }

    public Integer getOrderState() {
        return OrderState;
    }

    public void setOrderState(Integer OrderState) {
        this.OrderState = OrderState;
    }

    public String getOrderSrc() {
        return OrderSrc;
    }

    public void setOrderSrc(String OrderSrc) {
        this.OrderSrc = OrderSrc;
    }

    public Long getLockTime() {
        return LockTime;
    }

    public void setLockTime(Long LockTime) {
        this.LockTime = LockTime;
    }

    /**
     * Returns the stored text unchanged; it is not computed from getOrderState().
     */
    public String getOrderStateString() {
        return OrderStateString;
    }

    public void setOrderStateString(String OrderStateString) {
        this.OrderStateString = OrderStateString;
    }

    public Long getCreateTime() {
        return CreateTime;
    }

    public void setCreateTime(Long CreateTime) {
        this.CreateTime = CreateTime;
    }

}
