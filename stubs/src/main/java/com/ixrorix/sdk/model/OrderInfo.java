/* Stand-in for the ixrorix (ZY) login and pay SDK, which can't be had here: an order to pay. */
package com.ixrorix.sdk.model;

public class OrderInfo {
    private final int price;
    private final String productName;
    private final String productDesc;
    private final String orderNo;
    private final String serverId;
    private final String serverName;
    private final String roleId;
    private final String roleName;
    private final String roleLevel;

    public OrderInfo(int price, String productName, String productDesc, String orderNo, String serverId,
                     String serverName, String roleId, String roleName, String roleLevel) {
        this.price = price;
        this.productName = productName;
        this.productDesc = productDesc;
        this.orderNo = orderNo;
        this.serverId = serverId;
        this.serverName = serverName;
        this.roleId = roleId;
        this.roleName = roleName;
        this.roleLevel = roleLevel;
    }

    @Override
    public String toString() {
        return "OrderInfo{price=" + price + ", productName=" + productName + ", productDesc=" + productDesc
                + ", orderNo=" + orderNo + ", serverId=" + serverId + ", serverName=" + serverName
                + ", roleId=" + roleId + ", roleName=" + roleName + ", roleLevel=" + roleLevel + "}";
    }
}
