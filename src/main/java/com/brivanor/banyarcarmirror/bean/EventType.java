package com.brivanor.banyarcarmirror.bean;

/**
 * Each constant's string value is the event key, and names can differ from it:
 * DRIVER_CANCEL_RESCUE is "driver_cancel", and ON_CLAIM_ORDER uses camel case.
 */
public interface EventType {
    String ORDER_ADD="order_add";//车队自助下单时动态
    String GRAD_ORDER="grab_order";//抢单
    String DRIVING="waiting_rescue_driving";//救援车位置
    String ARRIVE="arrive_rescuescene";//车已到达
    String RESCUE_FINISH="rescue_finish";//救援结束
    String CANCEL_ORDER="cancel_order";//取消订单
    String DRIVER_CANCEL_RESCUE="driver_cancel";//订单取消
    String HEARTBEAT="heartbeat";//心跳
    String NETWORK_AVAILABLE="network_available";//网络可用
    String NETWORK_UNAVAILABLE="network_unavailable";//网络不可用

    String SCAN_SUCCESS="scan_success";//扫码成功

    String ON_CLAIM_ORDER="onClaimOrder";//认证
}
