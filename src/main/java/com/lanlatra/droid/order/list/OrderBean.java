/*
 * Holds one order as a serializable bean: route addresses and coordinates, cargo, contacts, dates,
 * amounts, a numeric status and nested vehicle, fleet, driver, comment and cancel-reason beans,
 * mostly behind plain getters and setters. A few methods derive answers from those fields. Four
 * predicates map status codes to order stages, isUpload and canTurnoutDeposit combine flags, and
 * isPrepayWithOffline inspects the first payment item. getPaidList is the one accessor with a side
 * effect. For an order awaiting acceptance it fills an empty payment list from prepayAmount,
 * settlement, urgentAmount and the two paid-online flags, so those must be set before its first
 * call.
 */
package com.lanlatra.droid.order.list;

import com.dorvivia.library.utils.text.StringUtils;
import com.lanlatra.droid.bean.CancelReasonBean;
import com.lanlatra.droid.bean.DriverBean;
import com.lanlatra.droid.bean.DriverCountBean;
import com.lanlatra.droid.bean.FleetBean;
import com.lanlatra.droid.bean.OrderCommentBean;
import com.lanlatra.droid.bean.VehicleBean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 描    述：订单信息
 */
public class OrderBean implements Serializable {
    /** 服务中订单 */
    public static final int TYPE_SERVICING = 1;
    /** 已完成订单 */
    public static final int TYPE_COMPLETED = 2;
    /** 已取消订单 */
    public static final int TYPE_CANCEL    = 3;

    /** 预付款支付类型 */
    public static final int PAY_TYPE_PRE            = 1;
    /** 尾款支付类型 */
    public static final int PAY_TYPE_POST           = 2;
    /** 账期支付预付款或尾款 */
    public static final int PAY_TYPE_ACCOUNT_PERIOD = 3;

    /**
     * Java serialization compares this value when reading a stored OrderBean. Changing it makes
     * instances written with the old value fail to deserialize with InvalidClassException, while
     * keeping it lets newly added fields take their defaults on read.
     */
    private static final long serialVersionUID = -6645173610331591590L;

    private String    userId;
    /** 订单Id */
    private String    id;
    /** 订单号 */
    private String    orderNo;
    /** 订单父Id */
    private String    orderPid;
    /** 起始地点 */
    protected String  startAddress;
    /** 起始地点纬度 */
    private double    startLat;
    /** 起始地点经度 */
    private double    startLon;
    /** 目的地点 */
    protected String  endAddress;
    /** 目的地点纬度 */
    private double    endLat;
    /** 目的地点经度 */
    private double    endLon;
    /** 货物种类 */
    private String    cargoMedium;
    /** 货物重量 */
    private String    cargoWeight;
    /** 还车日期 */
    private String    toDate;
    /** 提车日期 */
    private String    fromDate;
    /** 账单日期 */
    private String    chargeDate;
    /** 账单月份 */
    private String    chargeMonth;
    /** 起始联系人 */
    private String    fromName;
    /** 起始联系电话 */
    private String    fromTel;
    /** 约定日期 */
    private String    expectToDate;
    /** 到达联系人 */
    private String    toName;
    /** 到达联系电话 */
    private String    toTel;
    /** 订单金额 */
    private float     orderAmount;
    /** 订单状态 */
    private int       status;
    /** 发送时间 */
    private String    createDate;
    /** 距离 */
    private String    distance;
    /** 结算类型 */
    private int       settlement;
    /** 结算金额 */
    private float     prepayAmount;
    /** 押车费 */
    private float     urgentAmount;
    /** 司机已付金额 */
    private float     payidTotalAmount;
    /** 参考价格 */
    private String    referencePrice;
    /** 返点 */
    private String    rebateAmount;
    /** 结算 */
    private String    settlementDesc;
    /** 车辆信息 */
    private VehicleBean vehicleInfo;
    /** 订单司机数量信息 */
    private DriverCountBean driverCountInfo;
    /** 车队详情 */
    private FleetBean fleetInfo;
    /** 司机详情 */
    private DriverBean driverInfo;
    /** 订单类型 */
    private String    orderType;
    /** 每吨单价 */
    private float unitAmountTon;
    /** 订单倒计时 */
    private int orderExpiresIn;
    /** 是否已支付 */
    private boolean isPayid;
    /** 订单支付详细列表 */
    private ArrayList<PayItemBean> paidList;
    /** 开票标识 */
    private boolean isInvoiced;
    /** 是否已评论过 */
    private boolean isCommented;
    /** 评论 */
    private OrderCommentBean orderComment;
    /** 取消订单 */
    private CancelReasonBean cancelReasons;
    /** 是否含押车费 */
    private boolean isUrgent;
    /** 发票 status 值 */
    private String invoiceStatus;
    /** 是否有账期 */
    private boolean isCharge;
    /** 是否为车队司机付款 */
    private boolean isFleetOrder;
    private boolean isSeckilled;
    /**
     * Set only through setCompleted and never derived from status here, so it can disagree with
     * the status predicates; canTurnoutDeposit reads it.
     */
    private boolean isCompleted;
    /** 订单备注信息*/
    private String notes;
    /** 车队账号名称 */
    private String fleetName;
    /** 是否需要上传回单 */
    private boolean recvVoucherFlag;
    /** 代表货源需上传提货单 */
    private boolean takeVoucherFlag;
    /** 是否是线上支付预付款的钱货两清的单 */
    private boolean isPaidPre;
    /** 判断押车费的支付方式：线上（true）、线下（false） */
    private boolean isPaidUrgent;
    /** 当前订单的提货状态 */
    private int takeStatus;
    /** 确认签收按钮显示标志 */
    private boolean displayConfirmReceiptBtn;

    /** 待应答状态 */
    public boolean isWaitAccept() {
        // These five codes do not overlap those of the other predicates (3, 4–5, 99), so at most
        // one of the four is true. A code outside all of them, e.g. 6, makes all four false. This
        // result also gates the placeholder rows in getPaidList.
        return status == 0 || status == 1 || status == 2 || status == 97 || status == 98;
    }

    /** 待装货状态（已接单） */
    public boolean isWaitDeliver() {
        return status == 3;
    }

    /** 待签收状态（运输中） */
    public boolean isWaitReceipt() {
        // Two codes, 4 and 5, both count as awaiting receipt.
        return status == 4 || status == 5;
    }

    /** 取消状态 */
    public boolean isCanceled() {
        // 99 is the only canceled code; it is outside isWaitAccept's set even though 97 and 98 are
        // inside it.
        return status == 99;
    }

    /** 已完成或无订单Id时返回 true */
    public boolean canTurnoutDeposit() {
        // The || short-circuits: when the completed flag is set the id is not checked at all.
        // Otherwise the result depends only on id, never on status.
        return isCompleted() || StringUtils.isNullOrEmpty(id);
    }

    public int getTakeStatus() {
        return takeStatus;
    }

    public void setTakeStatus(int takeStatus) {
        this.takeStatus = takeStatus;
    }

    /** 是否需要上传回单或提货单 */
    public boolean isUpload() {
        // True if either voucher flag is set; e.g. recvVoucherFlag false and takeVoucherFlag true
        // gives true.
        return recvVoucherFlag || takeVoucherFlag;
    }

    /** 首笔支付项是否为线下支付（支付中或已支付）的预付款 */
    public boolean isPrepayWithOffline() {
        // Reads the paidList field directly rather than calling getPaidList, so it never creates
        // placeholder rows. If getPaidList already stored them, the first of those is what gets
        // inspected here.
        boolean result = false;
        // A null or empty list leaves the result false. Only index 0 is examined and later items
        // are ignored.
        if (paidList != null && paidList.size() != 0){
            PayItemBean itemBean = paidList.get(0);
            // A null first element also yields false rather than throwing.
            if (itemBean != null){
                int payStatus = itemBean.getStatus();
                // Example: a first item with status 2, payment 4 and payTo 0 gives true. The same
                // item with status 3, or with payTo 1, gives false.
                boolean isPrePay = payStatus == 1 || payStatus == 2;
                boolean isOffline = itemBean.getPayment() == 4;
                result = itemBean.getPayTo() == 0
                        && isPrePay && isOffline;
            }
        }
        return result;
    }

    public boolean isDisplayConfirmReceiptBtn() {
        return displayConfirmReceiptBtn;
    }

    public void setDisplayConfirmReceiptBtn(boolean displayConfirmReceiptBtn) {
        this.displayConfirmReceiptBtn = displayConfirmReceiptBtn;
    }

    public OrderCommentBean getOrderComment() {
        return orderComment;
    }

    public void setOrderComment(OrderCommentBean orderComment) {
        this.orderComment = orderComment;
    }

    public DriverCountBean getDriverCountInfo() {
        return driverCountInfo;
    }

    public void setDriverCountInfo(DriverCountBean driverCountInfo) {
        this.driverCountInfo = driverCountInfo;
    }

    public VehicleBean getVehicleInfo() {
        return vehicleInfo;
    }

    public void setVehicleInfo(VehicleBean vehicleInfo) {
        this.vehicleInfo = vehicleInfo;
    }

    public FleetBean getFleetInfo() {
        return fleetInfo;
    }

    public void setFleetInfo(FleetBean fleetInfo) {
        this.fleetInfo = fleetInfo;
    }

    public DriverBean getDriverInfo() {
        return driverInfo;
    }

    public void setDriverInfo(DriverBean driverInfo) {
        this.driverInfo = driverInfo;
    }

    public CancelReasonBean getCancelReasons() {
        return cancelReasons;
    }

    public void setCancelReasons(CancelReasonBean cancelReasons) {
        this.cancelReasons = cancelReasons;
    }

    public String getCargoMedium() {
        return cargoMedium;
    }

    public void setCargoMedium(String cargoMedium) {
        this.cargoMedium = cargoMedium;
    }

    public String getCargoWeight() {
        return cargoWeight;
    }

    public void setCargoWeight(String cargoWeight) {
        this.cargoWeight = cargoWeight;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public String getExpectToDate() {
        return expectToDate;
    }

    public void setExpectToDate(String expectToDate) {
        this.expectToDate = expectToDate;
    }

    public String getFromName() {
        return fromName;
    }

    public void setFromName(String fromName) {
        this.fromName = fromName;
    }

    public String getFromTel() {
        return fromTel;
    }

    public void setFromTel(String fromTel) {
        this.fromTel = fromTel;
    }

    public String getInvoiceStatus() {
        return invoiceStatus;
    }

    public void setInvoiceStatus(String invoiceStatus) {
        this.invoiceStatus = invoiceStatus;
    }

    public String getNotes() {
        return notes;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

    public int getOrderExpiresIn() {
        return orderExpiresIn;
    }

    public void setOrderExpiresIn(int orderExpiresIn) {
        this.orderExpiresIn = orderExpiresIn;
    }

    public String getOrderType() {
        return orderType;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }

    public float getPayidTotalAmount() {
        return payidTotalAmount;
    }

    public void setPayidTotalAmount(float payidTotalAmount) {
        this.payidTotalAmount = payidTotalAmount;
    }

    public float getPrepayAmount() {
        return prepayAmount;
    }

    /**
     * Only affects getPaidList while its stored list is null or empty; a list already built keeps
     * the old amount text.
     */
    public void setPrepayAmount(float prepayAmount) {
        this.prepayAmount = prepayAmount;
    }

    public String getRebateAmount() {
        return rebateAmount;
    }

    public void setRebateAmount(String rebateAmount) {
        this.rebateAmount = rebateAmount;
    }

    public String getReferencePrice() {
        return referencePrice;
    }

    public void setReferencePrice(String referencePrice) {
        this.referencePrice = referencePrice;
    }

    public String getSettlementDesc() {
        return settlementDesc;
    }

    public void setSettlementDesc(String settlementDesc) {
        this.settlementDesc = settlementDesc;
    }

    public String getToDate() {
        return toDate;
    }

    public void setToDate(String toDate) {
        this.toDate = toDate;
    }

    public String getToName() {
        return toName;
    }

    public void setToName(String toName) {
        this.toName = toName;
    }

    public String getToTel() {
        return toTel;
    }

    public void setToTel(String toTel) {
        this.toTel = toTel;
    }

    public float getUnitAmountTon() {
        return unitAmountTon;
    }

    public void setUnitAmountTon(float unitAmountTon) {
        this.unitAmountTon = unitAmountTon;
    }

    public float getUrgentAmount() {
        return urgentAmount;
    }

    /**
     * Same timing as setPrepayAmount, for the urgent-fee row built by getPaidList.
     */
    public void setUrgentAmount(float urgentAmount) {
        this.urgentAmount = urgentAmount;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getVehicleType() {
        return vehicleType;
    }

    public void setVehicleType(String vehicleType) {
        this.vehicleType = vehicleType;
    }

    public String getVehicleTypeDesc() {
        return vehicleTypeDesc;
    }

    public void setVehicleTypeDesc(String vehicleTypeDesc) {
        this.vehicleTypeDesc = vehicleTypeDesc;
    }

    /** 车型、车型描述 */
    private String vehicleType, vehicleTypeDesc;

    public boolean isCharge() {
        return isCharge;
    }

    public void setCharge(boolean isCharge) {
        this.isCharge = isCharge;
    }

    public boolean isUrgent() {
        return isUrgent;
    }

    public void setUrgent(boolean isUrgent) {
        this.isUrgent = isUrgent;
    }

    public final boolean isFleetOrder() {
        return isFleetOrder;
    }

    public final void setFleetOrder(boolean isFleetOrder) {
        this.isFleetOrder = isFleetOrder;
    }

    public final String getFleetName() {
        return fleetName;
    }

    public final void setFleetName(String fleetName) {
        this.fleetName = fleetName;
    }

    public final boolean isInvoiced() {
        return isInvoiced;
    }

    public final void setInvoiced(boolean isInvoiced) {
        this.isInvoiced = isInvoiced;
    }

    public final boolean isCommented() {
        return isCommented;
    }

    public final void setCommented(boolean isCommented) {
        this.isCommented = isCommented;
    }

    /**
     * Not a pure getter: it may replace the field with a new list and keep it. Later calls then
     * return that same instance until setPaidList replaces it.
     */
    public final ArrayList<PayItemBean> getPaidList() {
        /** 待应答状态预付款、押车费展示处理 */
        if (isWaitAccept()){
            // A non-empty list is returned untouched. If neither placeholder row applies, an empty
            // list is stored and rebuilt on every later call, since size 0 passes this test again.
            if (paidList == null || paidList.size() == 0){
                paidList = new ArrayList<PayItemBean>();
                /** 非线上支付预付款 */
                if (prepayAmount > 0 && settlement == PAY_TYPE_PRE && !isPaidPre){
                    PayItemBean payItemBean = new PayItemBean();
                    // String.valueOf on a float keeps a decimal or exponent form: 500f becomes
                    // "500.0" and 12345678f becomes "1.2345678E7".
                    payItemBean.setPayAmount(String.valueOf(prepayAmount));
                    payItemBean.setPayTo(0);
                    paidList.add(payItemBean);
                }
                /** 非线上支付押车费 */
                if (urgentAmount > 0 && !isPaidUrgent){
                    PayItemBean payItemBean = new PayItemBean();
                    payItemBean.setPayAmount(String.valueOf(urgentAmount));
                    payItemBean.setPayTo(0);
                    paidList.add(payItemBean);
                }

            }
        }
        return paidList;
    }

    /**
     * A non-empty list stops getPaidList from synthesizing rows. Null or an empty list lets it
     * build them again on the next call while the order awaits acceptance.
     */
    public final void setPaidList(ArrayList<PayItemBean> paidList) {
        this.paidList = paidList;
    }

    public final float getOrderAmount() {
        return orderAmount;
    }

    public final void setOrderAmount(float orderAmount) {
        this.orderAmount = orderAmount;
    }

    public final String getId() {
        return id;
    }

    public final void setId(String id) {
        this.id = id;
    }

    public final String getOrderNo() {
        return orderNo;
    }

    public final void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public final int getSettlement() {
        return settlement;
    }

    /**
     * Of the type constants, only PAY_TYPE_PRE is compared in this class, by getPaidList against
     * this value.
     */
    public final void setSettlement(int settlement) {
        this.settlement = settlement;
    }

    public final int getStatus() {
        return status;
    }

    /**
     * Changes the result of all four status predicates at once. It does not remove placeholder
     * rows that getPaidList has already stored.
     */
    public final void setStatus(int status) {
        this.status = status;
    }

    /**
     * startAddress and endAddress are protected fields, so subclasses can read them directly even
     * though this final accessor cannot be overridden.
     */
    public final String getStartAddress() {
        return startAddress;
    }

    public final void setStartAddress(String startAddress) {
        this.startAddress = startAddress;
    }

    public final double getStartLat() {
        return startLat;
    }

    public final void setStartLat(double startLat) {
        this.startLat = startLat;
    }

    public final double getStartLon() {
        return startLon;
    }

    public void setStartLon(double startLon) {
        this.startLon = startLon;
    }

    public final String getEndAddress() {
        return endAddress;
    }

    public final void setEndAddress(String endAddress) {
        this.endAddress = endAddress;
    }

    public final double getEndLat() {
        return endLat;
    }

    public final void setEndLat(double endLat) {
        this.endLat = endLat;
    }

    public final double getEndLon() {
        return endLon;
    }

    public final void setEndLon(double endLon) {
        this.endLon = endLon;
    }

    public final String getFromDate() {
        return fromDate;
    }

    public final void setFromDate(String fromDate) {
        this.fromDate = fromDate;
    }

    public final String getChargeDate() {
        return chargeDate;
    }

    public final void setChargeDate(String chargeDate) {
        this.chargeDate = chargeDate;
    }

    public final String getChargeMonth() {
        return chargeMonth;
    }

    public final void setChargeMonth(String chargeMonth) {
        this.chargeMonth = chargeMonth;
    }

    public boolean isPayid() {
        return isPayid;
    }

    public void setPayid(boolean isPayid) {
        this.isPayid = isPayid;
    }

    public String getOrderPid() {
        return orderPid;
    }

    public void setOrderPid(String orderPid) {
        this.orderPid = orderPid;
    }

    public boolean isSeckilled() {
        return isSeckilled;
    }

    public void setSeckilled(boolean seckilled) {
        isSeckilled = seckilled;
    }

    public boolean isCompleted() {
        return isCompleted;
    }

    public void setCompleted(boolean completed) {
        isCompleted = completed;
    }

    public boolean isRecvVoucherFlag() {
        return recvVoucherFlag;
    }

    public void setRecvVoucherFlag(boolean recvVoucherFlag) {
        this.recvVoucherFlag = recvVoucherFlag;
    }

    public boolean isTakeVoucherFlag() {
        return takeVoucherFlag;
    }

    public void setTakeVoucherFlag(boolean takeVoucherFlag) {
        this.takeVoucherFlag = takeVoucherFlag;
    }

    public boolean isPaidPre() {
        return isPaidPre;
    }

    /**
     * Setting true stops getPaidList from adding the prepayment row, only to lists built
     * afterwards. Rows already added stay.
     */
    public void setPaidPre(boolean paidPre) {
        isPaidPre = paidPre;
    }

    public boolean isPaidUrgent() {
        return isPaidUrgent;
    }

    /**
     * Same timing as setPaidPre, but for the urgent-fee row: it counts only when getPaidList next
     * builds a list.
     */
    public void setPaidUrgent(boolean paidUrgent) {
        isPaidUrgent = paidUrgent;
    }
}
