/*
 * Carries one purchase for the log-report plug-ins: price, order id, product name and id, and
 * quantity.
 */
package com.tordaro;

public class PayParams {
    private float price;
    private String orderID;
    private String productName;
    private String productId;
    /**
     * Starts at one, so a purchase whose quantity is never set counts as a single item.
     */
    private int buyNum = 1;

    public float getPrice() { return price; }
    public void setPrice(float price) { this.price = price; }
    public String getOrderID() { return orderID; }
    public void setOrderID(String orderID) { this.orderID = orderID; }
    public String getProductName() { return productName; }
    public void setProductName(String productName) { this.productName = productName; }
    public String getProductId() { return productId; }
    public void setProductId(String productId) { this.productId = productId; }
    public int getBuyNum() { return buyNum; }
    public void setBuyNum(int buyNum) { this.buyNum = buyNum; }
}
