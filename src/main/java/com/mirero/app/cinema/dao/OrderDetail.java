/*
 * Holds one order record as a mutable bean: private boxed fields, three constructors and one plain
 * getter and setter per field, with no logic, validation or derived values anywhere. Data enters
 * through the full positional constructor or through setters after a short constructor, and leaves
 * through the getters. No member reads any other field, so fields can be filled in any order and
 * any of them may stay null. Every numeric and flag field is a wrapper type, so null means unset,
 * and callers that unbox a value must check for null first.
 */
package com.mirero.app.cinema.dao;

/**
 * equals, hashCode and toString are not overridden. Two instances holding the same values are
 * therefore unequal under equals, and as map keys they match by identity only.
 */
public class OrderDetail {

	/**
	 * The Long id and the String OrderId are independent fields. Nothing here links them, and
	 * either can be set without the other.
	 */
	private Long id;
	/**
	 * The field names start with capitals, but JavaBeans introspection names properties from the
	 * accessors. getOrderId gives the property orderId, while getSNId, getPOSBookingId and getUId
	 * keep their capitals because their first two letters are upper case.
	 */
	private String OrderId;
	private String SNId;
	private String POSBookingId;
	private String TempPOSBookingId;
	private String SectionId;
	private String ShowId;
	private String FilmId;
	private String FilmName;
	private String HallId;
	private String CinemaId;
	private String CinemaName;
	private String HallName;
	private Integer HallType;
	private Integer HallCapacity;
	/**
	 * StartTime is a Long, like OrderCreateTime and CreateTime. Nothing here fixes their unit or
	 * checks their order against each other.
	 */
	private Long StartTime;
	private Integer Duration;
	private String Language;
	private Integer SeqNumber;
	private String Carrier;
	private String Dimen;
	private Integer AvailableSeatCount;
	private Integer AvailableChannel;
	/**
	 * The price fields are stored exactly as given. Nothing here derives TotalPrice from
	 * TicketPrice, ProductPrice or the discount fields, so keeping them consistent is up to the
	 * caller. Summing them after unboxing is done in int arithmetic and wraps silently past
	 * 2147483647.
	 */
	private Integer Price;
	private Integer OnlinePrice;
	private Integer MemberPrice;
	private Integer DiscountPrice;
	private Integer ServicePrice;
	/**
	 * SeatList is one String. Any inner format it carries is neither parsed nor checked here.
	 */
	private String SeatList;
	private Integer TotalPrice;
	private Integer TicketPrice;
	private Integer TicketDisPrice;
	private Integer ProductPrice;
	private Integer ProductDisPrice;
	/**
	 * ProductFlag has three states: true, false and null. Unboxing a null value into a boolean
	 * throws NullPointerException.
	 */
	private Boolean ProductFlag;
	private String TicketType;
	private String SoldSystem;
	private Integer PaymentType;
	private Integer LockTime;
	private String UId;
	private String Mobile;
	private Long OrderCreateTime;
	private Integer BookingFee;
	private String BookingFeeType;
	private String PickupTicketCode;
	/**
	 * PickupProductFlag is typed Long, unlike the Boolean ProductFlag and IsRefund, so callers
	 * compare numbers rather than test a boolean.
	 */
	private Long PickupProductFlag;
	private Integer PayState;
	private Integer OrderState;
	private String OrderSrc;
	/**
	 * OrderStateString is set separately from the Integer OrderState. Changing one never updates
	 * the other, so the two can disagree.
	 */
	private String OrderStateString;
	private Boolean IsRefund;
	private String FavorActivity;
	private Integer FavorActivityIsVariable;
	private Integer HitCount;
	private Long CreateTime;

	/**
	 * Leaves every field null, id included, so an empty instance can be created first and filled
	 * through setters.
	 */
	public OrderDetail() {
	}

	/**
	 * Sets only id; every other field stays null until its setter is called.
	 */
	public OrderDetail(Long id) {
		this.id = id;
	}

	/**
	 * The parameters are positional and follow the field declaration order. Many neighbours share
	 * a type: FilmId and FilmName are both String, and Price, OnlinePrice and MemberPrice are all
	 * Integer. Swapping two of them still compiles but stores the values in the wrong fields.
	 * Adding a field means changing this signature and every call to it.
	 */
	public OrderDetail(Long id, String OrderId, String SNId,
			String POSBookingId, String TempPOSBookingId, String SectionId,
			String ShowId, String FilmId, String FilmName, String HallId,
			String CinemaId, String CinemaName, String HallName,
			Integer HallType, Integer HallCapacity, Long StartTime,
			Integer Duration, String Language, Integer SeqNumber,
			String Carrier, String Dimen, Integer AvailableSeatCount,
			Integer AvailableChannel, Integer Price, Integer OnlinePrice,
			Integer MemberPrice, Integer DiscountPrice, Integer ServicePrice,
			String SeatList, Integer TotalPrice, Integer TicketPrice,
			Integer TicketDisPrice, Integer ProductPrice,
			Integer ProductDisPrice, Boolean ProductFlag, String TicketType,
			String SoldSystem, Integer PaymentType, Integer LockTime,
			String UId, String Mobile, Long OrderCreateTime,
			Integer BookingFee, String BookingFeeType, String PickupTicketCode,
			Long PickupProductFlag, Integer PayState, Integer OrderState,
			String OrderSrc, String OrderStateString, Boolean IsRefund,
			String FavorActivity, Integer FavorActivityIsVariable,
			Integer HitCount, Long CreateTime) {
		// Each argument is stored as passed, nulls included, with no defaults or checks.
		this.id = id;
		this.OrderId = OrderId;
		this.SNId = SNId;
		this.POSBookingId = POSBookingId;
		this.TempPOSBookingId = TempPOSBookingId;
		this.SectionId = SectionId;
		this.ShowId = ShowId;
		this.FilmId = FilmId;
		this.FilmName = FilmName;
		this.HallId = HallId;
		this.CinemaId = CinemaId;
		this.CinemaName = CinemaName;
		this.HallName = HallName;
		this.HallType = HallType;
		this.HallCapacity = HallCapacity;
		this.StartTime = StartTime;
		this.Duration = Duration;
		this.Language = Language;
		this.SeqNumber = SeqNumber;
		this.Carrier = Carrier;
		this.Dimen = Dimen;
		this.AvailableSeatCount = AvailableSeatCount;
		this.AvailableChannel = AvailableChannel;
		this.Price = Price;
		this.OnlinePrice = OnlinePrice;
		this.MemberPrice = MemberPrice;
		this.DiscountPrice = DiscountPrice;
		this.ServicePrice = ServicePrice;
		this.SeatList = SeatList;
		this.TotalPrice = TotalPrice;
		this.TicketPrice = TicketPrice;
		this.TicketDisPrice = TicketDisPrice;
		this.ProductPrice = ProductPrice;
		this.ProductDisPrice = ProductDisPrice;
		this.ProductFlag = ProductFlag;
		this.TicketType = TicketType;
		this.SoldSystem = SoldSystem;
		this.PaymentType = PaymentType;
		this.LockTime = LockTime;
		this.UId = UId;
		this.Mobile = Mobile;
		this.OrderCreateTime = OrderCreateTime;
		this.BookingFee = BookingFee;
		this.BookingFeeType = BookingFeeType;
		this.PickupTicketCode = PickupTicketCode;
		this.PickupProductFlag = PickupProductFlag;
		this.PayState = PayState;
		this.OrderState = OrderState;
		this.OrderSrc = OrderSrc;
		this.OrderStateString = OrderStateString;
		this.IsRefund = IsRefund;
		this.FavorActivity = FavorActivity;
		this.FavorActivityIsVariable = FavorActivityIsVariable;
		this.HitCount = HitCount;
		this.CreateTime = CreateTime;
	}

	/**
	 * Returns null for an instance built with the no-arg constructor until setId has been called.
	 */
	public Long getId() {
		return this.id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getOrderId() {
		return this.OrderId;
	}

	/**
	 * Setters replace the value without checks, so passing null clears the field.
	 */
	public void setOrderId(String OrderId) {
		this.OrderId = OrderId;
	}

	public String getSNId() {
		return this.SNId;
	}

	public void setSNId(String SNId) {
		this.SNId = SNId;
	}

	public String getPOSBookingId() {
		return this.POSBookingId;
	}

	public void setPOSBookingId(String POSBookingId) {
		this.POSBookingId = POSBookingId;
	}

	public String getTempPOSBookingId() {
		return this.TempPOSBookingId;
	}

	public void setTempPOSBookingId(String TempPOSBookingId) {
		this.TempPOSBookingId = TempPOSBookingId;
	}

	public String getSectionId() {
		return this.SectionId;
	}

	public void setSectionId(String SectionId) {
		this.SectionId = SectionId;
	}

	public String getShowId() {
		return this.ShowId;
	}

	public void setShowId(String ShowId) {
		this.ShowId = ShowId;
	}

	public String getFilmId() {
		return this.FilmId;
	}

	public void setFilmId(String FilmId) {
		this.FilmId = FilmId;
	}

	public String getFilmName() {
		return this.FilmName;
	}

	public void setFilmName(String FilmName) {
		this.FilmName = FilmName;
	}

	public String getHallId() {
		return this.HallId;
	}

	public void setHallId(String HallId) {
		this.HallId = HallId;
	}

	public String getCinemaId() {
		return this.CinemaId;
	}

	public void setCinemaId(String CinemaId) {
		this.CinemaId = CinemaId;
	}

	public String getCinemaName() {
		return this.CinemaName;
	}

	public void setCinemaName(String CinemaName) {
		this.CinemaName = CinemaName;
	}

	public String getHallName() {
		return this.HallName;
	}

	public void setHallName(String HallName) {
		this.HallName = HallName;
	}

	public Integer getHallType() {
		return this.HallType;
	}

	public void setHallType(Integer HallType) {
		this.HallType = HallType;
	}

	public Integer getHallCapacity() {
		return this.HallCapacity;
	}

	public void setHallCapacity(Integer HallCapacity) {
		this.HallCapacity = HallCapacity;
	}

	public Long getStartTime() {
		return this.StartTime;
	}

	public void setStartTime(Long StartTime) {
		this.StartTime = StartTime;
	}

	public Integer getDuration() {
		return this.Duration;
	}

	public void setDuration(Integer Duration) {
		this.Duration = Duration;
	}

	public String getLanguage() {
		return this.Language;
	}

	public void setLanguage(String Language) {
		this.Language = Language;
	}

	public Integer getSeqNumber() {
		return this.SeqNumber;
	}

	public void setSeqNumber(Integer SeqNumber) {
		this.SeqNumber = SeqNumber;
	}

	public String getCarrier() {
		return this.Carrier;
	}

	public void setCarrier(String Carrier) {
		this.Carrier = Carrier;
	}

	public String getDimen() {
		return this.Dimen;
	}

	public void setDimen(String Dimen) {
		this.Dimen = Dimen;
	}

	public Integer getAvailableSeatCount() {
		return this.AvailableSeatCount;
	}

	public void setAvailableSeatCount(Integer AvailableSeatCount) {
		this.AvailableSeatCount = AvailableSeatCount;
	}

	public Integer getAvailableChannel() {
		return this.AvailableChannel;
	}

	public void setAvailableChannel(Integer AvailableChannel) {
		this.AvailableChannel = AvailableChannel;
	}

	public Integer getPrice() {
		return this.Price;
	}

	public void setPrice(Integer Price) {
		this.Price = Price;
	}

	public Integer getOnlinePrice() {
		return this.OnlinePrice;
	}

	public void setOnlinePrice(Integer OnlinePrice) {
		this.OnlinePrice = OnlinePrice;
	}

	public Integer getMemberPrice() {
		return this.MemberPrice;
	}

	public void setMemberPrice(Integer MemberPrice) {
		this.MemberPrice = MemberPrice;
	}

	public Integer getDiscountPrice() {
		return this.DiscountPrice;
	}

	public void setDiscountPrice(Integer DiscountPrice) {
		this.DiscountPrice = DiscountPrice;
	}

	public Integer getServicePrice() {
		return this.ServicePrice;
	}

	public void setServicePrice(Integer ServicePrice) {
		this.ServicePrice = ServicePrice;
	}

	public String getSeatList() {
		return this.SeatList;
	}

	public void setSeatList(String SeatList) {
		this.SeatList = SeatList;
	}

	public Integer getTotalPrice() {
		return this.TotalPrice;
	}

	public void setTotalPrice(Integer TotalPrice) {
		this.TotalPrice = TotalPrice;
	}

	public Integer getTicketPrice() {
		return this.TicketPrice;
	}

	public void setTicketPrice(Integer TicketPrice) {
		this.TicketPrice = TicketPrice;
	}

	public Integer getTicketDisPrice() {
		return this.TicketDisPrice;
	}

	public void setTicketDisPrice(Integer TicketDisPrice) {
		this.TicketDisPrice = TicketDisPrice;
	}

	public Integer getProductPrice() {
		return this.ProductPrice;
	}

	public void setProductPrice(Integer ProductPrice) {
		this.ProductPrice = ProductPrice;
	}

	public Integer getProductDisPrice() {
		return this.ProductDisPrice;
	}

	public void setProductDisPrice(Integer ProductDisPrice) {
		this.ProductDisPrice = ProductDisPrice;
	}

	/**
	 * The accessor is named get rather than is, and it returns the boxed value. A null result must
	 * be handled before any use in a condition.
	 */
	public Boolean getProductFlag() {
		return this.ProductFlag;
	}

	public void setProductFlag(Boolean ProductFlag) {
		this.ProductFlag = ProductFlag;
	}

	public String getTicketType() {
		return this.TicketType;
	}

	public void setTicketType(String TicketType) {
		this.TicketType = TicketType;
	}

	public String getSoldSystem() {
		return this.SoldSystem;
	}

	public void setSoldSystem(String SoldSystem) {
		this.SoldSystem = SoldSystem;
	}

	public Integer getPaymentType() {
		return this.PaymentType;
	}

	public void setPaymentType(Integer PaymentType) {
		this.PaymentType = PaymentType;
	}

	public Integer getLockTime() {
		return this.LockTime;
	}

	public void setLockTime(Integer LockTime) {
		this.LockTime = LockTime;
	}

	public String getUId() {
		return this.UId;
	}

	public void setUId(String UId) {
		this.UId = UId;
	}

	public String getMobile() {
		return this.Mobile;
	}

	public void setMobile(String Mobile) {
		this.Mobile = Mobile;
	}

	public Long getOrderCreateTime() {
		return this.OrderCreateTime;
	}

	public void setOrderCreateTime(Long OrderCreateTime) {
		this.OrderCreateTime = OrderCreateTime;
	}

	public Integer getBookingFee() {
		return this.BookingFee;
	}

	public void setBookingFee(Integer BookingFee) {
		this.BookingFee = BookingFee;
	}

	public String getBookingFeeType() {
		return this.BookingFeeType;
	}

	public void setBookingFeeType(String BookingFeeType) {
		this.BookingFeeType = BookingFeeType;
	}

	public String getPickupTicketCode() {
		return this.PickupTicketCode;
	}

	public void setPickupTicketCode(String PickupTicketCode) {
		this.PickupTicketCode = PickupTicketCode;
	}

	/**
	 * Returns the Long as stored. A caller treating it as a yes/no value has to pick its own
	 * numeric rule, because none is defined here.
	 */
	public Long getPickupProductFlag() {
		return this.PickupProductFlag;
	}

	public void setPickupProductFlag(Long PickupProductFlag) {
		this.PickupProductFlag = PickupProductFlag;
	}

	public Integer getPayState() {
		return this.PayState;
	}

	public void setPayState(Integer PayState) {
		this.PayState = PayState;
	}

	public Integer getOrderState() {
		return this.OrderState;
	}

	public void setOrderState(Integer OrderState) {
		this.OrderState = OrderState;
	}

	public String getOrderSrc() {
		return this.OrderSrc;
	}

	public void setOrderSrc(String OrderSrc) {
		this.OrderSrc = OrderSrc;
	}

	public String getOrderStateString() {
		return this.OrderStateString;
	}

	public void setOrderStateString(String OrderStateString) {
		this.OrderStateString = OrderStateString;
	}

	/**
	 * Since the accessor begins with get, introspection names this property isRefund, not refund.
	 */
	public Boolean getIsRefund() {
		return this.IsRefund;
	}

	public void setIsRefund(Boolean IsRefund) {
		this.IsRefund = IsRefund;
	}

	public String getFavorActivity() {
		return this.FavorActivity;
	}

	public void setFavorActivity(String FavorActivity) {
		this.FavorActivity = FavorActivity;
	}

	/**
	 * FavorActivityIsVariable is an Integer, not a Boolean, so any number or null can be stored in
	 * it.
	 */
	public Integer getFavorActivityIsVariable() {
		return this.FavorActivityIsVariable;
	}

	public void setFavorActivityIsVariable(Integer FavorActivityIsVariable) {
		this.FavorActivityIsVariable = FavorActivityIsVariable;
	}

	/**
	 * Nothing here increments HitCount. A counting caller must read it, add one and write it back
	 * through setHitCount, and that sequence is not atomic when threads share the instance.
	 */
	public Integer getHitCount() {
		return this.HitCount;
	}

	public void setHitCount(Integer HitCount) {
		this.HitCount = HitCount;
	}

	public Long getCreateTime() {
		return this.CreateTime;
	}

	/**
	 * No method is synchronized. An instance written by one thread and read by another needs
	 * coordination outside this class.
	 */
	public void setCreateTime(Long CreateTime) {
		this.CreateTime = CreateTime;
	}
}
